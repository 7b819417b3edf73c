/*
 * Holds one note's creation date, text and authoring Agent, which Gson fills from JSON. It parcels
 * them by hand so notes can pass between Android components, with the Parcel constructor and
 * writeToParcel agreeing on field order.
 */
package pl.galsadex.watch.domain.model.note

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Note() : Parcelable {
    @SerializedName("dateCreated")
    var dateCreated: String? = null

    @SerializedName("content")
    var content: String? = null

    @SerializedName("agent")
    var agent: Agent? = null

    /**
     * Reads date, content, then the nested Agent, matching the order writeToParcel writes them;
     * Agent's class loader lets the parcelled Agent be resolved.
     */
    constructor(parcel: Parcel) : this() {
        dateCreated = parcel.readString()
        content = parcel.readString()
        agent = parcel.readParcelable(Agent::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dateCreated)
        parcel.writeString(content)
        parcel.writeParcelable(agent, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Note> {
        override fun createFromParcel(parcel: Parcel): Note {
            return Note(parcel)
        }

        override fun newArray(size: Int): Array<Note?> {
            return arrayOfNulls(size)
        }
    }
}
