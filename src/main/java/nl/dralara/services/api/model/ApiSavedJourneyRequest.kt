/*
 * Pairs a SavedJourneyInputParameters with an ApiJourney. JSON goes through a Moshi-generated
 * adapter, and Parcel transport goes through the hand-written methods below.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class ApiSavedJourneyRequest(
    val plannerParameters: SavedJourneyInputParameters,
    val journey: ApiJourney,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * No class name or length is written, so createFromParcel must read the two parts in this same
     * order with the matching creators.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        plannerParameters.writeToParcel(parcel, flags)
        journey.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<ApiSavedJourneyRequest> {
        override fun createFromParcel(parcel: Parcel): ApiSavedJourneyRequest {
            return ApiSavedJourneyRequest(
                parcelableCreator<SavedJourneyInputParameters>().createFromParcel(parcel),
                ApiJourney.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ApiSavedJourneyRequest?> {
            return arrayOfNulls(size)
        }
    }
}
