/*
 * Request carrying the ids of saved journeys to delete; it can also travel in a Parcel.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiSavedJourneyDeleteRequest(
    val ids: List<String>) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int): Unit {
    // Written as a string list, which createStringArrayList reads back as an ArrayList.
    dest.writeStringList(ids)
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<ApiSavedJourneyDeleteRequest> = object :
        Parcelable.Creator<ApiSavedJourneyDeleteRequest> {
      // The !! turns a null list read from the parcel into an exception.
      override fun createFromParcel(source: Parcel): ApiSavedJourneyDeleteRequest =
          ApiSavedJourneyDeleteRequest(source.createStringArrayList()!!)

      override fun newArray(size: Int): Array<ApiSavedJourneyDeleteRequest?> = arrayOfNulls(size)
    }
  }
}
