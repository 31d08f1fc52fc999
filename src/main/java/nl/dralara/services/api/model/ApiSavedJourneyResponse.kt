/*
 * Holds two lists of ApiSavedJourney and writes them into a Parcel as count-prefixed sequences,
 * future list first, then reads them back in the same order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass
import android.os.Parcel
import android.os.Parcelable

@JsonClass(generateAdapter = true)
data class ApiSavedJourneyResponse(
    val futureJourneys: List<ApiSavedJourney>,
    val pastJourneys: List<ApiSavedJourney>,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Layout example: 2 future and 0 past journeys write the int 2, the two journeys, then the
        // int 0. Each count tells createFromParcel how many items to read before it reads the next
        // count.
        parcel.writeInt(futureJourneys.size)
        futureJourneys.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(pastJourneys.size)
        pastJourneys.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<ApiSavedJourneyResponse> {
        override fun createFromParcel(parcel: Parcel): ApiSavedJourneyResponse {
            val futureJourneys = mutableListOf<ApiSavedJourney>()
            // repeat runs zero times for a count of 0 or less, which yields an empty list.
            repeat(parcel.readInt()) { futureJourneys.add(ApiSavedJourney.CREATOR.createFromParcel(parcel)) }
            val pastJourneys = mutableListOf<ApiSavedJourney>()
            repeat(parcel.readInt()) { pastJourneys.add(ApiSavedJourney.CREATOR.createFromParcel(parcel)) }
            return ApiSavedJourneyResponse(futureJourneys, pastJourneys)
        }

        override fun newArray(size: Int): Array<ApiSavedJourneyResponse?> {
            return arrayOfNulls(size)
        }
    }
}
