/*
 * Carries a message text, an optional disturbance id and an ApiMessageType. Moshi reads it from
 * JSON, and it can be passed through Android Parcels.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiMessage(
  val description: String,
  val disturbanceId: String?,
  val messageType: ApiMessageType
) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(description)
    dest.writeString(disturbanceId)
    // The enum is stored by its name and restored with valueOf, so both sides need the same
    // constant names, and this write order must match the read order.
    dest.writeString(messageType.name)
  }

  companion object CREATOR : Parcelable.Creator<ApiMessage> {
    override fun createFromParcel(parcel: Parcel): ApiMessage {
      return ApiMessage(parcel.readString()!!, parcel.readString(),
          ApiMessageType.valueOf(parcel.readString()!!))
    }

    override fun newArray(size: Int): Array<ApiMessage?> {
      return arrayOfNulls(size)
    }
  }

}
