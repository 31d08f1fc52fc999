/*
 * Holds a contact-type location with an icon and a label, read from JSON by a generated adapter
 * and passed between Android components as a Parcelable. If they are not given, type defaults to
 * Contacts, displayLabel to label and latLong to null. writeToParcel and Creator must stay in
 * step: fields are written and read back in the same order, and type travels as its constant name.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiContactLocation(
  override val type: ApiLocationType = ApiLocationType.Contacts,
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

  class Creator : Parcelable.Creator<ApiContactLocation> {
    override fun createFromParcel(parcel: Parcel): ApiContactLocation {
      return parcel.run {
        // readString()!! throws on a null slot, and valueOf throws on a name that is not an
        // ApiLocationType constant.
        ApiContactLocation(
          type = ApiLocationType.valueOf(readString()!!),
          icon = readString()!!,
          label = readString()!!,
          displayLabel = readString()!!,
          latLong = readParcelable(ApiContactLocation::class.java.classLoader)
        )
      }
    }

    override fun newArray(size: Int): Array<ApiContactLocation?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ApiContactLocation> = Creator()
  }
}
