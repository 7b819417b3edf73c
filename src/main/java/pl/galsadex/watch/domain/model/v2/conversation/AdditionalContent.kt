/*
 * Holds optional extras attached to a conversation: created and pinned seekers, listings, notes
 * and chances, seeker and listing properties, note and chance-name text, purpose and source codes,
 * and a create-contact flag. Parcelable is implemented by hand, so writeToParcel and CREATOR must
 * handle the same fields in the same fixed order. Each nullable list is stored as a presence flag,
 * a size and its elements, and each nullable Int as a flag and then the value. countSpans works
 * separately from parcelling: it turns the non-empty created lists and the remote-config switches
 * into a span count.
 */
package pl.galsadex.watch.domain.model.v2.conversation

import android.os.Parcel
import android.os.Parcelable
import timber.log.Timber
import pl.galsadex.watch.settings.remote.RemoteConfigRepository
import pl.galsadex.watch.domain.model.chance.Chance
import pl.galsadex.watch.domain.model.listing.Listing
import pl.galsadex.watch.domain.model.note.Note
import pl.galsadex.watch.domain.model.property.Property
import pl.galsadex.watch.domain.model.seeker.Seeker
import pl.galsadex.watch.utils.extensions.isCollectionNotEmpty

/**
 * Every property is a mutable var that defaults to null or false, so a bare constructor call sets
 * nothing. Data-class equality, hashCode and copy cover all fourteen constructor properties.
 */
data class AdditionalContent(
    var note: String? = null,
    var createdSeekers: List<Seeker>? = null,
    var createdListings: List<Listing>? = null,
    var createdNotes: List<Note>? = null,
    var createdChances: List<Chance>? = null,
    var purpose: Int? = null,
    var source: Int? = null,
    var chanceName: String? = null,
    var pinToChances: List<Chance>? = null,
    var pinToSeekers: List<Seeker>? = null,
    var pinToListings: List<Listing>? = null,
    var seekersProperty: List<Property>? = null,
    var listingsProperty: List<Property>? = null,
    var createContact: Boolean = false
) : Parcelable {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AdditionalContent> =
        object : Parcelable.Creator<AdditionalContent> {
          // Reads must happen in exactly the order writeToParcel writes. Each read advances the
          // parcel, so reordering or skipping one field shifts every later value into the wrong
          // property.
          override fun createFromParcel(parcel: Parcel): AdditionalContent =
              AdditionalContent(
                  note = parcel.readString(),
                  createdSeekers =
                  if (parcel.readInt() != 0) {
                    // A nonzero flag means a list was written, and the next int is its element
                    // count. For example, flag 1 and size 2 are followed by two Seeker
                    // parcelables. A flag of 0 restores null, which keeps null distinct from an
                    // empty list.
                    val size = parcel.readInt()
                    val createdSeekerslist = ArrayList<Seeker>(size)

                    repeat(size) {
                      // Elements are read with this class's class loader so that the parcelable
                      // element types can be resolved.
                      createdSeekerslist.add(
                          parcel.readParcelable<Seeker>(AdditionalContent::class.java.classLoader))
                    }

                    createdSeekerslist
                  } else {
                    null
                  },
                  createdListings =
                  if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val createdListingslist = ArrayList<Listing>(size)

                    repeat(size) {
                      createdListingslist.add(
                          parcel.readParcelable<Listing>(AdditionalContent::class.java.classLoader))
                    }

                    createdListingslist
                  } else {
                    null
                  },
                  createdNotes =
                  if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val createdNoteslist = ArrayList<Note>(size)

                    repeat(size) { createdNoteslist.add(parcel.readParcelable<Note>(AdditionalContent::class.java.classLoader)) }

                    createdNoteslist
                  } else {
                    null
                  },
                  createdChances =
                  if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val createdChanceslist = ArrayList<Chance>(size)

                    repeat(size) {
                      createdChanceslist.add(parcel.readParcelable<Chance>(AdditionalContent::class.java.classLoader))
                    }

                    createdChanceslist
                  } else {
                    null
                  },
                  purpose = if (parcel.readInt() == 0) null else parcel.readInt(),
                  source = if (parcel.readInt() == 0) null else parcel.readInt(),
                  chanceName = parcel.readString(),
                  pinToChances =
                  if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val pinToChanceslist = ArrayList<Chance>(size)

                    repeat(size) {
                      pinToChanceslist.add(parcel.readParcelable<Chance>(AdditionalContent::class.java.classLoader))
                    }

                    pinToChanceslist
                  } else {
                    null
                  },
                  pinToSeekers =
                  if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val pinToSeekerslist = ArrayList<Seeker>(size)

                    repeat(size) {
                      pinToSeekerslist.add(parcel.readParcelable<Seeker>(AdditionalContent::class.java.classLoader))
                    }

                    pinToSeekerslist
                  } else {
                    null
                  },
                  pinToListings =
                  if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val pinToListingslist = ArrayList<Listing>(size)

                    repeat(size) {
                      pinToListingslist.add(parcel.readParcelable<Listing>(AdditionalContent::class.java.classLoader))
                    }

                    pinToListingslist
                  } else {
                    null
                  },
                  seekersProperty =
                  if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val seekersPropertylist = ArrayList<Property>(size)

                    repeat(size) {
                      seekersPropertylist.add(parcel.readParcelable<Property>(AdditionalContent::class.java.classLoader))
                    }

                    seekersPropertylist
                  } else {
                    null
                  },
                  listingsProperty =
                  if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val listingsPropertylist = ArrayList<Property>(size)
                    repeat(size) {
                      listingsPropertylist.add(parcel.readParcelable<Property>(AdditionalContent::class.java.classLoader))
                    }

                    listingsPropertylist
                  } else {
                    null
                  },
                  createContact = parcel.readInt() != 0)

          // Returns an array of the requested size filled with nulls, which the framework uses
          // when it unparcels typed arrays.
          override fun newArray(size: Int): Array<AdditionalContent?> = arrayOfNulls(size)
        }

    /**
     * Equivalent to the no-argument constructor: every field is null and createContact is false.
     */
    fun empty() = AdditionalContent()
  }

  /**
   * Adds one for each of created listings, seekers and chances when isCollectionNotEmpty holds and
   * the matching remote flag is on. Notes add one without any flag check. The total is then raised
   * to at least three, so the result is always 3 or 4. For example, listings enabled plus notes
   * gives 2, which becomes 3, while all four present and enabled gives 4.
   */
  fun countSpans(remoteConfigurationRepository: RemoteConfigRepository): Int {

    var spanCount = 0

    // Because && short-circuits, the remote config is only queried when the list check passes.
    if (createdListings.isCollectionNotEmpty() && remoteConfigurationRepository.isCreateListingEnabled2())
      spanCount++

    if (createdSeekers.isCollectionNotEmpty() &&
        remoteConfigurationRepository.isCreateSeekerEnabled2())
      spanCount++

    if (createdNotes.isCollectionNotEmpty()) spanCount++

    if (createdChances.isCollectionNotEmpty() &&
        remoteConfigurationRepository.isCreateChanceEnabled2())
      spanCount++

    // Never fewer than three spans
    if (spanCount < 3) spanCount = 3
    // Logs the final clamped value at debug level.
    Timber.d("span count $spanCount")

    return spanCount
  }

  /**
   * Returns 0 because no special contents such as file descriptors are reported.
   */
  override fun describeContents(): Int = 0

  /**
   * The write order here mirrors createFromParcel field for field. Any added or removed field must
   * change both places at the same position.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    with(out) {
      writeString(note)
      // A null list is written as a single 0. Otherwise 1 is written, then the size, then each
      // element via writeParcelable with the caller's flags. The !! is needed because a mutable
      // var property cannot be smart-cast after the null check.
      if (createdSeekers == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeInt(createdSeekers!!.size)
        createdSeekers!!.forEach { writeParcelable(it, flags) }
      }

      if (createdListings == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeInt(createdListings!!.size)
        createdListings!!.forEach { writeParcelable(it, flags) }
      }

      if (createdNotes == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeInt(createdNotes!!.size)
        createdNotes!!.forEach { writeParcelable(it, flags) }
      }

      if (createdChances == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeInt(createdChances!!.size)
        createdChances!!.forEach { writeParcelable(it, flags) }
      }

      // The flag is written before the value so that a real 0 survives parcelling. For example,
      // purpose 0 writes 1 then 0, while null writes only 0.
      if (purpose == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeInt(purpose!!)
      }

      if (source == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeInt(source!!)
      }

      // Written between source and pinToChances, matching the read position in createFromParcel.
      writeString(chanceName)

      if (pinToChances == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeInt(pinToChances!!.size)
        pinToChances!!.forEach { writeParcelable(it, flags) }
      }

      if (pinToSeekers == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeInt(pinToSeekers!!.size)
        pinToSeekers!!.forEach { writeParcelable(it, flags) }
      }

      if (pinToListings == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeInt(pinToListings!!.size)
        pinToListings!!.forEach { writeParcelable(it, flags) }
      }

      if (seekersProperty == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeInt(seekersProperty!!.size)
        seekersProperty!!.forEach { writeParcelable(it, flags) }
      }

      if (listingsProperty == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeInt(listingsProperty!!.size)
        listingsProperty!!.forEach { writeParcelable(it, flags) }
      }

      // Written as 1 or 0, and the reader treats any nonzero value as true.
      writeInt(if (createContact) 1 else 0)
    }
  }
}
