/*
 * Departure item whose only state is departureType, which defaults to Unknown. Equality and
 * hashing use that single field. The Parcelable form stores the enum constant's name, and Creator
 * rebuilds it with valueOf, so the write and read sides must stay in step.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable

class ApiUnknownDeparture(
    override val departureType: AbstractDepartureType = AbstractDepartureType.Unknown
) : ApiDepartureItem() {
  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ApiUnknownDeparture) return false
    if (departureType != other.departureType) return false
    return true
  }

  override fun hashCode(): Int {
    return departureType.hashCode()
  }

  override fun toString(): String {
    return "ApiUnknownDeparture(" + "departureType=" + departureType + ")"
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // The enum is stored by name, so reading fails in valueOf if the name written no longer
    // matches a constant.
    dest.writeString(departureType.name)
  }

  class Creator : Parcelable.Creator<ApiUnknownDeparture> {
    override fun createFromParcel(parcel: Parcel): ApiUnknownDeparture {
      // Throws if the parcel holds a null string or a name that is not a constant of
      // AbstractDepartureType.
      return ApiUnknownDeparture(AbstractDepartureType.valueOf(parcel.readString()!!))
    }

    override fun newArray(size: Int): Array<ApiUnknownDeparture?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<ApiUnknownDeparture> = Creator()
  }
}
