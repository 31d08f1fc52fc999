/*
 * Disturbance item whose only state is type, which defaults to Disturbance. Equality, hashing and
 * the string form all depend only on that field. It is parcelled as the enum constant's name and
 * read back through valueOf in Creator.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable

class ApiUnknownDisturbance(
    override val type: AbstractDisturbanceType = AbstractDisturbanceType.Disturbance
) : ApiDisturbanceItem() {
  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ApiUnknownDisturbance) return false
    if (type != other.type) return false
    return true
  }

  override fun hashCode(): Int {
    return type.hashCode()
  }

  override fun toString(): String {
    return "ApiUnknownDisturbance(" + "type=" + type + ")"
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The parcel holds only the constant's name, which must still exist in AbstractDisturbanceType
    // when the parcel is read back.
    dest.writeString(type.name)
  }

  class Creator : Parcelable.Creator<ApiUnknownDisturbance> {
    override fun createFromParcel(parcel: Parcel): ApiUnknownDisturbance {
      // A null string fails at !!, and an unknown name fails in valueOf.
      return ApiUnknownDisturbance(AbstractDisturbanceType.valueOf(parcel.readString()!!))
    }

    override fun newArray(size: Int): Array<ApiUnknownDisturbance?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<ApiUnknownDisturbance> = Creator()
  }
}
