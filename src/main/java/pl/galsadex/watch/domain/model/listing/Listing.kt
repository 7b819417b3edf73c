/*
 * Holds one listing record that Gson fills from JSON through the SerializedName keys, plus
 * client-side state (result, selected, disabled, searchedBy) that has no JSON key. It implements
 * Parcelable by hand so listings can pass between Android components. getStatus turns the raw
 * status into a localized label.
 */
package pl.galsadex.watch.domain.model.listing

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import pl.galsadex.watch.R
import pl.galsadex.watch.domain.model.SearchResult

open class Listing() : Parcelable {
    @SerializedName("sygn")
    var signature: String? = null

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("type")
    var type: String? = null

    @SerializedName("details")
    var details: String? = null

    @SerializedName("address")
    var address: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("status")
    var status: String? = null

    var result: SearchResult? = null
    var selected = false
    var disabled = false
    var searchedBy = ""

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing the order or adding
     * a field on one side only shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        signature = parcel.readString()
        id = parcel.readInt()
        type = parcel.readString()
        details = parcel.readString()
        address = parcel.readString()
        url = parcel.readString()
        status = parcel.readString()
        result = parcel.readParcelable(SearchResult::class.java.classLoader)
        // Each boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        selected = parcel.readByte() != 0.toByte()
        disabled = parcel.readByte() != 0.toByte()
        // orEmpty turns a null read back into "", so searchedBy stays non-null.
        searchedBy = parcel.readString().orEmpty()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(signature)
        parcel.writeInt(id)
        parcel.writeString(type)
        parcel.writeString(details)
        parcel.writeString(address)
        parcel.writeString(url)
        parcel.writeString(status)
        parcel.writeParcelable(result, flags)
        parcel.writeByte(if (selected) 1 else 0)
        parcel.writeByte(if (disabled) 1 else 0)
        parcel.writeString(searchedBy)
    }

    override fun describeContents(): Int = 0

    /**
     * Returns "" when status is null or empty. Otherwise it matches the value case-insensitively,
     * so "Closed" gives closed_listing_status, and any value not listed, such as "sold", gives
     * unknown_listing_status.
     */
    fun getStatus(context: Context): String {
        return if (status.isNullOrEmpty()) ""
        else context.getString(
            when (status!!.lowercase()) {
                "active" -> R.string.active_listing_status
                "closed" -> R.string.closed_listing_status
                "pending" -> R.string.pending_listing_status
                "draft" -> R.string.draft_listing_status
                "cancelled" -> R.string.cancelled_listing_status
                else -> R.string.unknown_listing_status
            }
        )
    }

    /**
     * The companion must be named CREATOR so the Android framework can find the creator when it
     * rebuilds a Listing from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Listing> {
        override fun createFromParcel(parcel: Parcel): Listing {
            return Listing(parcel)
        }

        override fun newArray(size: Int): Array<Listing?> {
            return arrayOfNulls(size)
        }
    }
}
