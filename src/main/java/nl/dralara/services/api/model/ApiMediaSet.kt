/*
 * Holds the type and URL for a front and a back side. Moshi reads it from JSON, and it can travel
 * between Android components as a Parcelable. toApiTicketImage turns it into a ticket image with a
 * content object per side.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiMediaSet(
  val frontType: String?,
  val frontUrl: String?,
  val backType: String?,
  val backUrl: String?
) : Parcelable {

  /**
   * Each side is built only when both its URL and type are non-null; a frontUrl with a null
   * frontType gives a null front, and the back is judged on its own.
   */
  fun toApiTicketImage(): ApiTicketImage {
    return ApiTicketImage(
        if (this.frontUrl != null && this.frontType != null) ApiTicketImageContent(
            this.frontUrl, this.frontType) else null,
        if (this.backUrl != null && this.backType != null) ApiTicketImageContent(
            this.backUrl, this.backType) else null
    )
  }

  /**
   * The write order frontType, frontUrl, backType, backUrl must match the read order in
   * createFromParcel, or the values land in the wrong fields.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(frontType)
    parcel.writeString(frontUrl)
    parcel.writeString(backType)
    parcel.writeString(backUrl)
  }

  override fun describeContents(): Int = 0

  companion object CREATOR : Parcelable.Creator<ApiMediaSet> {
    override fun createFromParcel(parcel: Parcel): ApiMediaSet {
      return ApiMediaSet(parcel.readString(), parcel.readString(), parcel.readString(),
          parcel.readString())
    }

    override fun newArray(size: Int): Array<ApiMediaSet?> {
      return arrayOfNulls(size)
    }
  }
}
