/*
 * A reservation location that holds an external id, read from the JSON key "facilityId", and a
 * coordinate string. Both are parcelled as two strings in that order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import android.os.Parcel
import android.os.Parcelable
import app.android.util.parseLatLng

@JsonClass(generateAdapter = true)
data class ApiReservationLocation(
  @Json(name = "facilityId")
  val externalId: String,
  val coordinates: String
) : Parcelable {
  companion object CREATOR : Parcelable.Creator<ApiReservationLocation> {
    override fun createFromParcel(parcel: Parcel): ApiReservationLocation {
      return ApiReservationLocation(
        externalId = parcel.readString()!!,
        coordinates = parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<ApiReservationLocation?> {
      return arrayOfNulls(size)
    }
  }

  /**
   * Computed once per instance from coordinates, including after unparcelling, because it is not
   * written to the parcel itself.
   */
  val latLng = coordinates.parseLatLng()

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(externalId)
    dest.writeString(coordinates)
  }
}
