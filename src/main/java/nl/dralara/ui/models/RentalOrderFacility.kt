/*
 * Describes a rental pickup point from an order: operator, colors, position, external id, and
 * optional vehicle count and speed. It can be parceled, turned into a reservation location, or
 * reduced to a booking facility that keeps only the modality, party, operator and color details.
 */
package nl.dralara.ui.models

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import geo.toApiLatLng
import nl.dralara.services.api.model.ApiReservationLocation
import nl.dralara.services.api.model.ApiReservationParty

open class RentalOrderFacility(
    override val modality: RentalModality,
    override val party: ApiReservationParty,
    open val operatorName: String,
    override val operatorColor: Int,
    override val iconColor: Int,
    val latLong: LatLng,
    val externalId: String,
    val availableNumberOfVehicles: String?,
    val maxSpeed: String?
) : AbstractRentalFacility, Parcelable {

    /**
     * Pairs the external id with the coordinates converted to the API's lat/lng type.
     */
    fun toReservationLocation(): ApiReservationLocation = ApiReservationLocation(externalId, latLong.toApiLatLng())

    /**
     * Drops position, external id, vehicle count and max speed.
     */
    fun toBookingFacility() = RentalBookingFacility(modality, party, operatorName, operatorColor, iconColor)

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(modality.name)
        out.writeString(party.name)
        out.writeString(operatorName)
        out.writeInt(operatorColor)
        out.writeInt(iconColor)
        out.writeParcelable(latLong, flags)
        out.writeString(externalId)
        // These two may be null; writeString accepts null, and createFromParcel reads them back
        // without a non-null assertion.
        out.writeString(availableNumberOfVehicles)
        out.writeString(maxSpeed)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RentalOrderFacility> {
            override fun createFromParcel(parcel: Parcel): RentalOrderFacility {
                // Reads in write order. A null enum name, operator name or external id fails with
                // a null-pointer exception, and an unknown enum name fails with
                // IllegalArgumentException.
                return RentalOrderFacility(
                    RentalModality.valueOf(parcel.readString()!!),
                    ApiReservationParty.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readParcelable(RentalOrderFacility::class.java.classLoader)!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<RentalOrderFacility?> {
                return arrayOfNulls(size)
            }
        }
    }
}
