/*
 * Holds the booking terms of a rental item in a form that can travel both as JSON and inside an
 * Android Parcel. The annotation lets Moshi produce a JSON adapter for it. writeToParcel and
 * CREATOR must handle the fields in the same sequence, and enums travel as their constant names.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass
import android.os.Parcel
import android.os.Parcelable

@JsonClass(generateAdapter = true)
data class ApiRentalBookingInfo(
    val bookingType: ApiRentalBookingType,
    val timeUnit: ApiRentalTimeUnit,
    val bookingTime: Int,
    val paymentMethod: String,
    val bookingMethod: String?,
    val bookingSummary: String?,
    val specialBookingSummary: String?,
    val specialBookingDescription: String?,
) : Parcelable {
    /**
     * This order is the wire format: createFromParcel reads in exactly this sequence, so any
     * change here must be mirrored there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(bookingType.name)
        writeString(timeUnit.name)
        writeInt(bookingTime)
        writeString(paymentMethod)
        writeString(bookingMethod)
        writeString(bookingSummary)
        writeString(specialBookingSummary)
        writeString(specialBookingDescription)
    }

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ApiRentalBookingInfo> {
            override fun createFromParcel(parcel: Parcel): ApiRentalBookingInfo =
                with(parcel) {
                    // readString()!! throws if a required slot holds null, and valueOf throws
                    // IllegalArgumentException when a stored name no longer matches an enum
                    // constant.
                    ApiRentalBookingInfo(
                        bookingType = ApiRentalBookingType.valueOf(readString()!!),
                        timeUnit = ApiRentalTimeUnit.valueOf(readString()!!),
                        bookingTime = readInt(),
                        paymentMethod = readString()!!,
                        bookingMethod = readString(),
                        bookingSummary = readString(),
                        specialBookingSummary = readString(),
                        specialBookingDescription = readString(),
                    )
                }

            override fun newArray(size: Int): Array<ApiRentalBookingInfo?> = arrayOfNulls(size)
        }
    }
}
