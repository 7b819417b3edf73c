package pl.galsadex.watch.data.local.database.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "sim_cards")
class SimCardEntity(

    @PrimaryKey
    var subscriptionId: Int = 0,
    val displayName: String

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written int first, then string. createFromParcel reads them in that same order,
     * so the two must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.subscriptionId)
        out.writeString(this.displayName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimCardEntity> = object : Parcelable.Creator<SimCardEntity> {
            override fun createFromParcel(parcel: Parcel): SimCardEntity {
                // The !! throws if the parcel holds a null string. writeToParcel always writes the
                // non-null displayName.
                return SimCardEntity(parcel.readInt(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<SimCardEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
