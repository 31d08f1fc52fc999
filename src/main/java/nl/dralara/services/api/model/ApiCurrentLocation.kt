/*
 * Holds a current-type location with an icon and a label, read from JSON by a generated adapter
 * and passed between Android components as a Parcelable. If they are not given, type defaults to
 * Current, displayLabel to label and latLong to null. writeToParcel and Creator must keep the same
 * field order, and type travels as its constant name.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiCurrentLocation(
  override val type: ApiLocationType = ApiLocationType.Current,
  val icon: String,
  override val label: String,
  override val displayLabel: String = label,
  override val latLong: LatLng? = null
) : ApiLocation(), Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.run {
      writeString(type.name)
      writeString(icon)
      writeString(label)
      writeString(displayLabel)
      writeParcelable(latLong, flags)
    }
  }

  class Creator : Parcelable.Creator<ApiCurrentLocation> {
    override fun createFromParcel(parcel: Parcel): ApiCurrentLocation {
      return parcel.run {
        // readString()!! throws on a null slot, and valueOf throws on a name that is not an
        // ApiLocationType constant.
        ApiCurrentLocation(
          type = ApiLocationType.valueOf(readString()!!),
          icon = readString()!!,
          label = readString()!!,
          displayLabel = readString()!!,
          latLong = readParcelable(ApiCurrentLocation::class.java.classLoader)
        )
      }
    }

    override fun newArray(size: Int): Array<ApiCurrentLocation?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ApiCurrentLocation> = Creator()
  }
}
