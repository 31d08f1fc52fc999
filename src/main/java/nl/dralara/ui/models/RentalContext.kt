/*
 * Carries one rental order between screens by writing it to a Parcel and rebuilding it in the same
 * field order. The vehicle is written inline through its own writeToParcel and CREATOR instead of
 * as a tagged Parcelable. withBookingFacility swaps a location-bound order facility for its
 * booking form.
 */
package nl.dralara.ui.models

import android.os.Parcel
import android.os.Parcelable
import java.time.Instant
import nl.dralara.services.api.model.ApiReservationLegState

data class RentalContext(
    val orderId: String,
    val facility: AbstractRentalFacility,
    val vehicle: RentalVehicle,
    val rentalStartTime: Instant?,
    val initialTripState: ApiReservationLegState
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RentalContext> {
            override fun createFromParcel(parcel: Parcel): RentalContext {
                return RentalContext(
                    parcel.readString()!!,
                    parcel.readParcelable(RentalContext::class.java.classLoader)!!,
                    RentalVehicle.CREATOR.createFromParcel(parcel),
                    parcel.readSerializable() as Instant?,
                    ApiReservationLegState.valueOf(parcel.readString()!!),
                )
            }

            override fun newArray(size: Int): Array<RentalContext?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Any RentalOrderFacility, including subclasses, is replaced by its toBookingFacility result;
     * any other facility is kept unchanged.
     */
    fun withBookingFacility(): RentalContext =
        copy(facility = (facility as? RentalOrderFacility)?.toBookingFacility() ?: facility)

    /**
     * The write order must match createFromParcel exactly: order id, facility, vehicle, start
     * time, state name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(orderId)
        out.writeParcelable(facility, flags)
        vehicle.writeToParcel(out, flags)
        out.writeSerializable(rentalStartTime)
        out.writeString(initialTripState.name)
    }

    override fun describeContents(): Int = 0
}
