/*
 * Reads and writes device contacts through ContentResolver queries against ContactsContract.
 * findContactByPhone resolves a number to a contact id through the phone lookup table.
 * getContactDetailsById then reads that contact's display name and email, and reaches its company
 * through getRawContactId and getOrganization. addContact inserts a new contact as one batch of
 * linked rows, and loadContacts lists every phone row sorted by name. Nothing is kept between
 * calls except two string constants.
 */
package pl.galsadex.watch.utils.device

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import pl.galsadex.watch.domain.model.contact.Contact
import pl.galsadex.watch.domain.model.contactdetails.ContactDetails
import java.util.ArrayList

object ContactsHelper {

    private val SPACE = " "
    private val EMPTY = ""

    /**
     * Returns the COMPANY of the first Organization data row for the raw contact id. It returns
     * null when the query gives no cursor, no row matches, or anything throws.
     */
    private fun getOrganization(rawId: String, resolver: ContentResolver): String? {
        try {
            // A null projection asks the provider for all columns.
            val columns = null
            val whereName = ContactsContract.Data.RAW_CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?"
            val whereNameParams = arrayOf(rawId, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
            val nameCursor = resolver.query(ContactsContract.Data.CONTENT_URI, columns, whereName, whereNameParams, null)
            nameCursor?.let {
                var organization: String? = null
                if (it.moveToFirst()) {
                    organization = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY))
                }
                it.close()
                return organization
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        return null
    }

    /**
     * The argument is matched against Contacts._ID, so callers pass a contact id. The loop scans
     * rows until one whose _ID equals it, builds the details from that row, and stops. It returns
     * null when no row matches.
     */
    private fun getContactDetailsById(number: String, resolver: ContentResolver): ContactDetails? {
        var contactDetails: ContactDetails? = null
        var contactEmail: String? = null
        val phones = resolver.query(
            ContactsContract.Contacts.CONTENT_URI, null,
            ContactsContract.Contacts._ID + " = ? ",
            arrayOf(number), null
        )
        if (phones != null && phones.count > 0) {
            phones.moveToFirst()
            while (!phones.isAfterLast) {
                if (phones.getColumnIndex(ContactsContract.Contacts._ID) >= 0) {
                    val idIndex = phones.getColumnIndex(ContactsContract.Contacts._ID)
                    if (idIndex >= 0 && number == phones.getString(idIndex)) {
                        val id = phones.getString(
                            phones.getColumnIndex(
                                ContactsContract.Contacts._ID
                            )
                        )
                        val fullName = phones.getString(
                            phones.getColumnIndex(
                            ContactsContract.Contacts.DISPLAY_NAME))
                        // Every space is removed, so a display name "Ab Cd" becomes "AbCd". The
                        // first word comes separately from fullName below.
                        val name = fullName.replace(SPACE, EMPTY)
                        val rawId = getRawContactId(id, resolver)
                        // A null raw id becomes an empty string, which matches no Data row, so the
                        // organization ends up null.
                        val organization = getOrganization(rawId ?: "", resolver)
                        // First word of the display name, or empty when the name has a single word
                        val firstName = if (fullName.contains(SPACE)) fullName.substringBefore(SPACE) else EMPTY

                        val emailCur = resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                            null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", arrayOf(id), null)

                        // Each email row overwrites the previous one, so the last row returned
                        // wins, and the email stays null when the contact has none.
                        while (emailCur?.moveToNext() == true) {
                            contactEmail = emailCur.getString(
                                emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)
                            )
                        }
                        emailCur?.close()

                        timber.log.Timber.d("Contact: $name $contactEmail $firstName $organization")
                        contactDetails =  ContactDetails(name, contactEmail, firstName, organization)
                        break
                    }
                }
                phones.moveToNext()
            }
        }
        phones?.close()
        return contactDetails
    }

    /**
     * Returns the first raw contact id of the contact as a string, "-1" when it has none, and null
     * only when the query yields no cursor.
     */
    private fun getRawContactId(contactId: String, resolver: ContentResolver): String? {
        val projection = arrayOf(ContactsContract.RawContacts._ID)
        val selection = ContactsContract.RawContacts.CONTACT_ID + "=?"
        val selectionArgs = arrayOf(contactId)
        val c = resolver.query(
            ContactsContract.RawContacts.CONTENT_URI,
            projection, selection, selectionArgs, null
        ) ?: return null
        var rawContactId = -1
        if (c.moveToFirst()) {
            val columnIndex = c.getColumnIndex(ContactsContract.RawContacts._ID)
            rawContactId = c.getInt(columnIndex)
        }
        c.close()
        return rawContactId.toString()
    }

    /**
     * Inserts one contact as a single applyBatch of six operations. The first creates a raw
     * contact with null account type and name, and each later row links to it through
     * withValueBackReference index 0, which is the id produced by that first insert. Empty note,
     * email or company strings are still inserted as rows. A failure is logged and swallowed, so
     * callers get no signal of it.
     */
    fun addContact(ctx: Context, phone: String, name: String, company: String, note: String, email: String) {
        val ops = ArrayList<ContentProviderOperation>()

        ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build())

        // An empty name falls back to the phone number, so the new contact always gets some
        // display name.
        val displayName = if (name.isEmpty()) phone else name

        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, displayName)
                .build())


        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                .build())

        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Note.NOTE, note)
                .build())

        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Email.DATA, email)
                .build())

        ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, company)
                .build())

        try {
            // Execute the ContentProviderOperations (use applyBatch)
            ctx.contentResolver.applyBatch(ContactsContract.AUTHORITY, ops)
        } catch (e: Exception) {
            e.printStackTrace()
            timber.log.Timber.e("Permissions error: %s", e.message)
        }
    }

    /**
     * Null, empty or fewer than six characters returns null before any query, so "12345" is
     * rejected. Otherwise the first phone lookup match's contact id is handed to
     * getContactDetailsById.
     */
    fun findContactByPhone(phoneNumber: String?, contentResolver: ContentResolver): ContactDetails? {
        phoneNumber?.let {
            if (it.isEmpty()) return null
            if (it.length < 6) return null
            if (phoneNumber.isNotEmpty()) {
                // Uri.encode escapes characters such as plus signs and spaces, so the number can
                // be appended as one path segment of the filter URI.
                val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber))
                val projection = arrayOf(ContactsContract.PhoneLookup._ID)

                val cursor = contentResolver.query(uri, projection, null, null, null)

                cursor?.let { cu ->
                    if (cu.moveToNext()) {
                        val contactId = cu.getString(cu.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID))
                        // The cursor is closed through also only after the details have been read,
                        // and the result is returned directly.
                        return getContactDetailsById(contactId, contentResolver).also {
                            cu.close()
                        }
                    }
                    cursor.close()
                }
            }
            return null
        }
        return null
    }

    /**
     * CursorLoader.loadInBackground runs synchronously on the calling thread, so this must not be
     * called on the main thread. Each Phone row becomes one Contact, so a contact with two numbers
     * appears twice. A row that throws is logged and skipped, and the rest continue.
     */
    fun loadContacts(context: Context, contactListSizeCallback: (Int) -> Unit): ArrayList<Contact> {
        val contacts = ArrayList<Contact>()
        val projection = arrayOf(
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
            ContactsContract.CommonDataKinds.Phone.TYPE,
            ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME
        )
        val phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
        // UPPER in the sort order makes the ascending order by display name case-insensitive.
        val contactLoader = androidx.loader.content.CursorLoader(context, phoneUri, projection, null, null, "UPPER(${ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME})ASC")
        val cursor = contactLoader.loadInBackground()
        cursor?.let {
            if (it.moveToFirst()) {
                val idxPhone = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                val idxPhoneType = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)
                val idxName = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                val idxPhotoUri = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                val idxDisplayName = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                do {
                    try {
                        val number = it.getString(idxPhone)
                        val type = it.getString(idxPhoneType)
                        val name = it.getString(idxName)
                        val photoUri = it.getString(idxPhotoUri)
                        val displayName = it.getString(idxDisplayName)
                        val contact = Contact(type, name, number, false, photoUri, displayName)
                        contacts.add(contact)
                        // Called after every added contact with the running count, for example 1,
                        // 2, 3 for three good rows. It is never called when the cursor is empty.
                        contactListSizeCallback(contacts.size)
                    } catch (e1: Exception) {
                        timber.log.Timber.e("Contact error: %s", e1.message)
                    }
                } while (it.moveToNext())
            }
            it.close()
        }
        return contacts
    }
}
