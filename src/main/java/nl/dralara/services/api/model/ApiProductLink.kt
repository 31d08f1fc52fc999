/*
 * Holds a URL and its description as an ExternalLink, with a Moshi adapter generated from the
 * annotation and Parcel code written by hand; writeToParcel and createFromParcel must keep the
 * same order, url then description.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

import android.os.Parcel
import android.os.Parcelable

import nl.dralara.domain.ExternalLink

@JsonClass(generateAdapter = true)
public data class ApiProductLink(
  override val url: String,
  override val description: String
) : ExternalLink, Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.run {
      writeString(url)
      writeString(description)
    }
  }

  public companion object CREATOR : Parcelable.Creator<ApiProductLink> {
    public override fun createFromParcel(source: Parcel): ApiProductLink = ApiProductLink(
        url = source.readString()!!,
        description = source.readString()!!,
    )

    public override fun newArray(size: Int): Array<ApiProductLink?> = arrayOfNulls(size)
}
}
