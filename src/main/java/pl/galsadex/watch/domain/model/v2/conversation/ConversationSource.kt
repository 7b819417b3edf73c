/*
 * Names where a conversation came from as a closed set of singletons, each carrying a type string.
 * A parcel holds only a placeholder int, which each CREATOR reads and throws away before returning
 * its singleton, so the subclass must be picked from the class name stored by writeParcelable.
 */
package pl.galsadex.watch.domain.model.v2.conversation

import android.os.Parcel
import android.os.Parcelable

sealed class ConversationSource(val type: String) : Parcelable {

    object SimCard : ConversationSource(type = "SIM_CARD") {

        @JvmField
        val CREATOR = object : Parcelable.Creator<SimCard> {
            override fun createFromParcel(parcel: Parcel): SimCard {
                // This read consumes the int written by writeToParcel so that the following fields
                // stay aligned.
                parcel.readInt()
                return SimCard
            }
            override fun newArray(size: Int) = arrayOfNulls<SimCard?>(size)
        }
    }

    object WhatsApp : ConversationSource(type = "WHATSAPP") {

        @JvmField
        val CREATOR = object : Parcelable.Creator<WhatsApp> {
            override fun createFromParcel(parcel: Parcel): WhatsApp {
                parcel.readInt()
                return WhatsApp
            }
            override fun newArray(size: Int) = arrayOfNulls<WhatsApp?>(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int = 0
}
