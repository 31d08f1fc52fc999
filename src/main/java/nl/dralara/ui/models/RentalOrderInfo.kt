/*
 * Holds the party, region and modality chosen for a new rental order. It moves between screens as
 * a Parcel and is read from JSON through its adapter.
 */
package nl.dralara.ui.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import nl.dralara.services.api.model.ApiCreateOrderRequest
import nl.dralara.services.api.model.ApiReservationParty

@JsonClass(generateAdapter = true)
data class RentalOrderInfo(
    val party: ApiReservationParty,
    val region: String,
    val rentalModality: RentalModality,
) : Parcelable {

    /**
     * Sends the party as its enum name and maps the modality through toRentalServiceType.
     */
    fun toApiCreateOrderRequest() = ApiCreateOrderRequest(
        party = party.name,
        region = region,
        rentalServiceType = rentalModality.toRentalServiceType()
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RentalOrderInfo> {
            override fun createFromParcel(parcel: Parcel): RentalOrderInfo {
                // Each read uses !!, so a null string at any position throws.
                return RentalOrderInfo(
                    ApiReservationParty.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    RentalModality.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<RentalOrderInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Three strings, in the order createFromParcel reads them: party name, region, modality name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(party.name)
        out.writeString(region)
        out.writeString(rentalModality.name)
    }

    override fun describeContents(): Int = 0
}
