/*
 * A parcelable rental facility that adds an operator name to the shared modality, party and color
 * properties; it has no equals override, so instances compare by identity.
 */
package nl.dralara.ui.features.rental.domain

import androidx.annotation.ColorInt

import kotlinx.parcelize.Parcelize

import nl.dralara.services.api.model.ApiReservationParty

@Parcelize
class RentalBookingFacility(
    override val modality: RentalModality,
    override val party: ApiReservationParty,
    val operatorName: String,
    @ColorInt override val operatorColor: Int,
    @ColorInt override val iconColor: Int,
) : AbstractRentalFacility
