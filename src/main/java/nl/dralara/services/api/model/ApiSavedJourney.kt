/*
 * A saved journey, holding its labels, departure time and planner options, that can be passed
 * through an Android Parcel. The write order in writeToParcel must match the read order in
 * CREATOR.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.time.Instant
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class ApiSavedJourney(
    val id: String,
    val fromLabel: String,
    val toLabel: String,
    val departure: Instant,
    val savedJourneyOutputParameters: ApiPlannerOptions) : Parcelable {
  override fun describeContents(): Int = 0

  /**
   * Fields are written in constructor order, and createFromParcel reads them back in the same
   * order.
   */
  override fun writeToParcel(dest: Parcel, flags: Int): Unit {
    dest.writeString(id)
    dest.writeString(fromLabel)
    dest.writeString(toLabel)
    // The Instant goes through Java serialization and is cast back to Instant when read.
    dest.writeSerializable(departure)
    savedJourneyOutputParameters.writeToParcel(dest, flags)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<ApiSavedJourney> = object :
        Parcelable.Creator<ApiSavedJourney> {
      override fun createFromParcel(source: Parcel): ApiSavedJourney = ApiSavedJourney(
      source.readString()!!,
      source.readString()!!,
      source.readString()!!,
      source.readSerializable() as Instant,
      parcelableCreator<ApiPlannerOptions>().createFromParcel(source)!!)

      override fun newArray(size: Int): Array<ApiSavedJourney?> = arrayOfNulls(size)
    }
  }
}
