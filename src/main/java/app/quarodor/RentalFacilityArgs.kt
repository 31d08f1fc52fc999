package app.quarodor

import nl.dralara.ui.features.rental.domain.RentalModality

/** The facility and modality whose details RentalDetailsViewModel loads. */
data class RentalFacilityArgs(val facilityId: String, val rentalModality: RentalModality)
