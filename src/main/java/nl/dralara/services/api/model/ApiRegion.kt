/*
 * Holds a region's id, name and optional image URL, with a Moshi adapter generated from the
 * annotation and Parcel code written by hand.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

import android.os.Parcel
import android.os.Parcelable

@JsonClass(generateAdapter = true)
public data class ApiRegion(
  val id: String,
  val name: String,
  val imageUrl: String?,
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.run {
      writeString(id)
      writeString(name)
      writeString(imageUrl)
    }
  }

  public companion object CREATOR : Parcelable.Creator<ApiRegion> {
    /**
     * Fields are read in the order written; only imageUrl may be null, and a null id or name fails
     * the !! check.
     */
    public override fun createFromParcel(source: Parcel): ApiRegion = ApiRegion(
        id = source.readString()!!,
        name = source.readString()!!,
        imageUrl = source.readString(),
    )

    public override fun newArray(size: Int): Array<ApiRegion?> = arrayOfNulls(size)
}
}
