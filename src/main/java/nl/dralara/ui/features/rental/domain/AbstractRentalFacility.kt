/*
 * Declares the parcelable sealed contract for rental facilities: a modality, a reservation party,
 * and icon and operator colors as color integers.
 */
package nl.dralara.ui.features.rental.domain

import android.os.Parcelable

import androidx.annotation.ColorInt

import nl.dralara.services.api.model.ApiReservationParty

sealed interface AbstractRentalFacility : Parcelable {
    val modality: RentalModality
    val party: ApiReservationParty

    @get:ColorInt
    val iconColor: Int

    @get:ColorInt
    val operatorColor: Int
}
