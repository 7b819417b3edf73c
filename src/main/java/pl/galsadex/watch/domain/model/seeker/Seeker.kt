package pl.galsadex.watch.domain.model.seeker

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import pl.galsadex.watch.domain.model.SearchResult
import pl.galsadex.watch.domain.model.listing.Listing

/**
 * A CRM seeker as the search returns it and as a call note pins it (stored as JSON in call_table
 * and note_cache_table). Same fields and parcel order as Listing.
 */
class Seeker() : Parcelable {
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

    private var result: SearchResult? = null
    var selected = false
    var disabled = false
    var searchedBy = ""

    constructor(parcel: Parcel) : this() {
        signature = parcel.readString()
        id = parcel.readInt()
        type = parcel.readString()
        details = parcel.readString()
        address = parcel.readString()
        url = parcel.readString()
        status = parcel.readString()
        result = parcel.readParcelable(SearchResult::class.java.classLoader)
        selected = parcel.readByte() != 0.toByte()
        disabled = parcel.readByte() != 0.toByte()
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

    fun getResult(): SearchResult? = result

    /** The CRM gives seekers the same statuses as listings. */
    fun getStatus(context: Context): String = Listing().also { it.status = status }.getStatus(context)

    companion object CREATOR : Parcelable.Creator<Seeker> {
        override fun createFromParcel(parcel: Parcel): Seeker = Seeker(parcel)

        override fun newArray(size: Int): Array<Seeker?> = arrayOfNulls(size)
    }
}
