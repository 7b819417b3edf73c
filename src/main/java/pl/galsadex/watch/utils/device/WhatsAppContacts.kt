/*
 * Looks for a phone data row whose display name equals the given text and whose account type and
 * data set is one of the two WhatsApp values. It returns that row's DATA1, which for phone rows is
 * the number. The result is null when READ_CONTACTS is not granted, nothing matches, or the query
 * throws.
 */
package pl.galsadex.watch.utils.device

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.provider.ContactsContract

class WhatsAppContacts {

    fun findWhatsAppContactName(context: Context, str: String): String? {
        val contactUri = ContactsContract.Data.CONTENT_URI
        val projection = arrayOf(ContactsContract.Data.DATA1)
        val selection = "${ContactsContract.Data.DISPLAY_NAME} = ? AND ${ContactsContract.Data.MIMETYPE} = ? AND (${ContactsContract.Data.ACCOUNT_TYPE_AND_DATA_SET} = ? OR ${ContactsContract.Data.ACCOUNT_TYPE_AND_DATA_SET} = ?)"
        val selectionArgs = arrayOf(
            str,
            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
            "com.whatsapp",
            "com.whatsapp.w4b"
        )

        // The permission is checked before querying, so a missing grant returns null instead of
        // raising a SecurityException inside the query.
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return null
        }

        try {
            val cursor: Cursor? = context.contentResolver.query(contactUri, projection, selection, selectionArgs, null)
            try {
                // A null cursor ends the loop at once. Rows with empty DATA1 are skipped, and the
                // first non-empty one is returned.
                while (cursor?.moveToNext() == true) {
                    val contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA1))

                    if (contactName.isNotEmpty()) {
                        cursor.close()
                        return contactName
                    }
                }
            } finally {
                cursor?.close()
            }
        } catch (e: Exception) {
            timber.log.Timber.e("[whats_app] whats app contact error: ${e.message}")
        } catch (e: Throwable) {
            timber.log.Timber.e("[whats_app] whats app contact error: ${e.message}")
        }

        return null
    }
}
