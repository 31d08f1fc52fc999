/*
 * Holds a reservation's lock details as a parcelable data class: the lock type plus four strings,
 * compared by value.
 */
package nl.dralara.ui.features.rental.domain

import android.os.Parcelable

import androidx.compose.runtime.Stable

import kotlinx.parcelize.Parcelize

import nl.dralara.services.api.model.ApiReservationLockType

@Stable
@Parcelize
data class LockData(
    val lockType: ApiReservationLockType,
    val name: String,
    val bdAddress: String,
    val eKey: String,
    val passKey: String,
) : Parcelable
