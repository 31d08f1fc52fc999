/*
 * Lock credentials for a reservation, with every field optional, where the JSON key "passkey" maps
 * to passKey. All four strings are parcelled in a fixed order: bdAddress, deviceName, key,
 * passKey.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import android.os.Parcel
import android.os.Parcelable

@JsonClass(generateAdapter = true)
data class ApiReservationLock(
  val bdAddress: String?,
  val deviceName: String?,
  val key: String?,
  @Json(name = "passkey")
  val passKey: String?
) : Parcelable {
  companion object CREATOR : Parcelable.Creator<ApiReservationLock> {
    override fun createFromParcel(parcel: Parcel): ApiReservationLock {
      // Nulls survive the round trip because readString returns null for a string that was written
      // as null, so no non-null assertion is needed here.
      return ApiReservationLock(
        bdAddress = parcel.readString(),
        deviceName = parcel.readString(),
        key = parcel.readString(),
        passKey = parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<ApiReservationLock?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(bdAddress)
    dest.writeString(deviceName)
    dest.writeString(key)
    dest.writeString(passKey)
  }
}
