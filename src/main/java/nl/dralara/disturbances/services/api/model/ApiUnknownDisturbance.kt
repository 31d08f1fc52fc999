/*
 * Stateless singleton item for an unrecognized disturbance kind. It writes the int 1 to a parcel,
 * and createFromParcel reads one int back and returns this same object.
 */
package nl.dralara.disturbances.services.api.model

import android.os.Parcel
import android.os.Parcelable

object ApiUnknownDisturbance : ApiDisturbanceItem() {
  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(1)
  }

  @JvmField
  val CREATOR = object : Parcelable.Creator<ApiUnknownDisturbance> {
    override fun createFromParcel(parcel: Parcel): ApiUnknownDisturbance {
      parcel.readInt()
      return ApiUnknownDisturbance
    }

    override fun newArray(size: Int): Array<ApiUnknownDisturbance?> {
      return arrayOfNulls(size)
    }
  }
}
