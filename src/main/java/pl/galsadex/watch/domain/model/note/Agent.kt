/*
 * Immutable agent record whose Parcelable code is generated by the Parcelize plugin.
 */
package pl.galsadex.watch.domain.model.note

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Agent(
    val firstName: String,
    val fullName: String,
    val id: Int,
    val lastName: String
) : Parcelable
