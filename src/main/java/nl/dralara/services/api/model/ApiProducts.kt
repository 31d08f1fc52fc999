/*
 * Wraps a possibly null list of ApiProduct search results for Moshi and for Parcel transport,
 * writing each item with its own writeToParcel.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
public data class ApiProducts(
  val searchResultItems: List<ApiProduct>?,
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.run {
      // 0 marks a null list; 1 is followed by the size and the items
      if (searchResultItems == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeInt(searchResultItems.size)
        searchResultItems.forEach {
          it.writeToParcel(dest, flags)
        } } }
  }

  public companion object CREATOR : Parcelable.Creator<ApiProducts> {
    /**
     * Reads the marker first, then the count, then that many products through their creator; this
     * mirrors writeToParcel exactly, so a change on one side breaks the other.
     */
    public override fun createFromParcel(source: Parcel): ApiProducts = ApiProducts(
        searchResultItems = if (source.readInt() == 0) null else 
      MutableList(source.readInt()) {
      parcelableCreator<ApiProduct>().createFromParcel(source)
      },
    )

    public override fun newArray(size: Int): Array<ApiProducts?> = arrayOfNulls(size)
}
}
