/*
 * Pairs a lock type with optional lock details and converts them to LockData.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import nl.dralara.ui.features.rental.domain.LockData

@Parcelize
@JsonClass(generateAdapter = true)
data class ApiReservationAssetAccessData(
    val lockType: ApiReservationLockType,
    val lock: ApiReservationLock?
) : Parcelable {

    /**
     * Only the Ekey type yields LockData, and it then needs lock and its deviceName, bdAddress,
     * key and passKey to be non-null, or the !! calls throw NullPointerException; any other type
     * returns null.
     */
    fun toLockData(): LockData? = when (lockType) {
        ApiReservationLockType.Ekey -> LockData(
            lockType = lockType,
            name = lock!!.deviceName!!,
            bdAddress = lock.bdAddress!!,
            eKey = lock.key!!,
            passKey = lock.passKey!!
        )

        else -> null
    }
}
