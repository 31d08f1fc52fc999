package app.platform

import android.Manifest
import nl.dralara.R

/**
 * A feature that needs runtime permissions: the permissions it asks for, and the title and text of
 * the dialog that sends the user to the settings once the system won't ask again.
 */
enum class LocationFeature(
    val permissions: List<String>,
    val titleRes: Int,
    val descriptionRes: Int,
) {
    Location(
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
        R.string.permission_location_title,
        R.string.permission_location_description,
    ),
    PostNotifications(
        listOf(Manifest.permission.POST_NOTIFICATIONS),
        R.string.permission_notifications_title,
        R.string.permission_notifications_description,
    ),
    BluetoothForRentalLock(
        listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT),
        R.string.permission_bluetooth_title,
        R.string.permission_bluetooth_description,
    ),
    Contacts(
        listOf(Manifest.permission.READ_CONTACTS),
        R.string.permission_contacts_title,
        R.string.permission_contacts_description,
    ),
}
