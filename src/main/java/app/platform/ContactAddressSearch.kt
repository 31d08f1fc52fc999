/*
 * Finds postal addresses in the device contacts whose display name contains a query and returns
 * them as one section with no title. search first checks the contacts permission. It then queries
 * the structured postal data through the content resolver, using the projection, selection and
 * sort order fields. Each row is turned into an address by rowToAddress. A row that cannot be read
 * is logged as a warning and dropped, so one bad row does not end the search.
 */
package app.platform

import android.content.Context
import android.database.Cursor
import android.provider.ContactsContract
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import logging.LogLevel
import logging.Logger
import nl.dralara.services.PermissionException
import nl.dralara.services.api.model.ApiLocationsSection
import nl.dralara.services.api.model.ContactLocationAddress

class ContactAddressSearch(
    private val settingsPermissionsService: PermissionRequester,
    private val context: Context,
) {
    /**
     * These are the columns rowToAddress reads back; if one is left out here,
     * getColumnIndexOrThrow fails and that row is skipped.
     */
    private val projection =
        arrayOf(
            ContactsContract.CommonDataKinds.StructuredPostal._ID,
            ContactsContract.CommonDataKinds.StructuredPostal.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.StructuredPostal.PHOTO_THUMBNAIL_URI,
            ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
        )

    /**
     * Keeps only rows that have a formatted address and whose display name matches the single
     * bound argument. search fills the ? with the query wrapped in wildcards.
     */
    private val selection =
        "${ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS} NOT NULL AND ${ContactsContract.CommonDataKinds.StructuredPostal.DISPLAY_NAME} LIKE ?"

    /**
     * Rows come back sorted by display name, and search keeps that order in the returned section.
     */
    private val sortOrder = "${ContactsContract.CommonDataKinds.StructuredPostal.DISPLAY_NAME} ASC"

    /**
     * Reads the row the cursor is on. It returns null instead of throwing when a required column
     * is missing or a read fails, so search can skip that row and go on.
     */
    private fun rowToAddress(it: Cursor): ContactLocationAddress? {
        return try {
            val id = it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredPostal._ID))
            val displayName = it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredPostal.DISPLAY_NAME))
            val name = it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredPostal.DISPLAY_NAME))
            // A multi-line address becomes one line: "Main St 1\n1000 AB City" turns into "Main St
            // 1 1000 AB City".
            val address =
                it
                    .getString(
                        it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS)
                    ).replace('\n', ' ')
            val photoUriColumn = it.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.PHOTO_THUMBNAIL_URI)
            // The thumbnail is optional, so a contact without a photo gets null here.
            val photoUri = if (it.isNull(photoUriColumn)) null else it.getString(photoUriColumn)

            ContactLocationAddress(
                id = id,
                label = displayName,
                displayLabel = name,
                address = address,
                photo = photoUri,
            )
        } catch (e: Exception) {
            // A warning is written only when a log writer is set; the row is dropped either way.
            Logger.writer?.let { writer ->
                Logger.log(writer, null, "Could not find contact", e, LogLevel.Warn)
            }
            null
        }
    }

    /**
     * Suspends until the query is read. It resumes with an empty list when the resolver gives no
     * cursor; otherwise it resumes with one section that holds every row rowToAddress could read.
     * It throws PermissionException when contacts access is not granted.
     */
    suspend fun search(query: String): List<ApiLocationsSection> =
        suspendCoroutine { continuation ->
            // The screens ask for the permission before they search; without it there is nothing to read.
            if (!settingsPermissionsService.isGranted(LocationFeature.Contacts)) throw PermissionException(LocationFeature.Contacts)
            // Wildcards on both sides make this a substring match: the query "ank" becomes "%ank%"
            // and matches a contact named "Bank office".
            val args = arrayOf("%$query%")
            val cursor =
                context.contentResolver.query(
                    ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                    projection,
                    selection,
                    args,
                    sortOrder
                )

            // use closes the cursor once the rows are read.
            cursor.use {
                if (it == null) {
                    continuation.resume(emptyList())
                } else {
                    val addresses = mutableListOf<ContactLocationAddress>()
                    // The cursor starts before the first row, so moveToNext visits each row once
                    // and returns false after the last one.
                    while (it.moveToNext()) {
                        rowToAddress(it)?.let { address -> addresses.add(address) }
                    }
                    continuation.resume(listOf(ApiLocationsSection(null, addresses)))
                }
            }
        }
}
