/*
 * Holds the four identifiers of a timetable request. Moshi generates its JSON adapter, and Android
 * components can pass it to each other as a Parcelable.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiTimetableRequest(
    val dataOwnerCode: String,
    val linePlanningNumber: String,
    val journeyNumber: String,
    val operatingDay: String,
) : Parcelable
{
    // Writes the fields in a fixed order that createFromParcel reads back, so reordering either
    // side silently swaps values between fields.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(dataOwnerCode)
        dest.writeString(linePlanningNumber)
        dest.writeString(journeyNumber)
        dest.writeString(operatingDay)
    }

    override fun describeContents(): Int
    {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ApiTimetableRequest>
    {
        override fun createFromParcel(parcel: Parcel): ApiTimetableRequest {
            // Each readString result is forced non-null with !!, so a parcel missing any string
            // throws instead of building a request.
            return ApiTimetableRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ApiTimetableRequest?> {
            return arrayOfNulls(size)
        }
    }

}
