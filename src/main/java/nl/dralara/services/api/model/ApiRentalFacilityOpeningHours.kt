/*
 * Holds one day's opening hours of a rental facility, decoded from JSON by
 * ApiRentalFacilityOpeningHoursJsonAdapter, and lets it pass between Android components as a
 * Parcelable. The parcel layout is positional, so writeToParcel and createFromParcel must keep the
 * same order: day, localizedDay, open, close, offset, text.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class ApiRentalFacilityOpeningHours(

    val day: Int,

    val localizedDay: String,

    val open: Instant,

    val close: Instant,

    val offset: Int,

    val text: String?

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiRentalFacilityOpeningHours> =
            object : Parcelable.Creator<ApiRentalFacilityOpeningHours> {

                // Each read takes the next slot in the order writeToParcel wrote it. The two
                // Instants come back through Java serialization, and each !! throws if its slot
                // holds null.
                override fun createFromParcel(parcel: Parcel): ApiRentalFacilityOpeningHours =
                    ApiRentalFacilityOpeningHours(
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readSerializable()!! as Instant,
                        parcel.readSerializable()!! as Instant,
                        parcel.readInt(),
                        parcel.readString()
                    )

                override fun newArray(size: Int): Array<ApiRentalFacilityOpeningHours?> =
                    arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(day)
        dest.writeString(localizedDay)
        dest.writeSerializable(open)
        dest.writeSerializable(close)
        dest.writeInt(offset)
        dest.writeString(text)
    }
}
