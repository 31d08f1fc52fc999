/*
 * Builds the navigation requests that leave the rental map. One starts a vehicle booking and
 * carries a RentalBookingStartArguments value. The other opens a facility's detail and carries its
 * name, code and modality. Each request is a private data class whose arguments getter packs its
 * fields into a fresh Bundle under fixed keys. The receiving side must read those same keys.
 */
package nl.dralara.rental.ui.map

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nl.dralara.R
import nl.dralara.rental.model.RentalBookingStartArguments
import nl.dralara.ui.models.RentalModality

/**
 * Where the rental map goes: the booking of a vehicle, or a facility's detail; on the actions of its primary copy (rental facilities).
 */
abstract class RentalMapFragmentDirections private constructor() {
    companion object {
        fun toRentalBookingStart(rentalBookingStartArguments: RentalBookingStartArguments): NavDirections =
            ActionRentalFacilitiesFragmentToRentalBookingStartFragment(rentalBookingStartArguments)

        fun toRentalFacilityDetails(name: String, facilityCode: String, modality: RentalModality): NavDirections =
            ActionRentalFacilitiesFragmentToRentalDetailFragment(name, facilityCode, modality)
    }

    private data class ActionRentalFacilitiesFragmentToRentalBookingStartFragment(
        val rentalBookingStartArguments: RentalBookingStartArguments,
    ) : NavDirections {
        override val actionId: Int = R.id.action_rental_facilities_fragment_to_rental_booking_start_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is tried first, then Serializable. A type that is neither throws
                // UnsupportedOperationException when arguments is read, not when the action is
                // created.
                if (Parcelable::class.java.isAssignableFrom(RentalBookingStartArguments::class.java)) {
                    result.putParcelable("rentalBookingStartArguments", this.rentalBookingStartArguments as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(RentalBookingStartArguments::class.java)) {
                    result.putSerializable("rentalBookingStartArguments", this.rentalBookingStartArguments as Serializable)
                } else {
                    throw UnsupportedOperationException(RentalBookingStartArguments::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    private data class ActionRentalFacilitiesFragmentToRentalDetailFragment(
        val name: String,
        val facilityCode: String,
        val modality: RentalModality,
    ) : NavDirections {
        override val actionId: Int = R.id.action_rental_facilities_fragment_to_rental_detail_fragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("name", this.name)
                // The code is stored under the key "facilityId", not under the property's name.
                // Renaming facilityCode therefore leaves the key unchanged.
                result.putString("facilityId", this.facilityCode)
                // An enum modality takes the Serializable branch unless its type also implements
                // Parcelable.
                if (Parcelable::class.java.isAssignableFrom(RentalModality::class.java)) {
                    result.putParcelable("rentalModality", this.modality as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(RentalModality::class.java)) {
                    result.putSerializable("rentalModality", this.modality as Serializable)
                } else {
                    throw UnsupportedOperationException(RentalModality::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }
}
