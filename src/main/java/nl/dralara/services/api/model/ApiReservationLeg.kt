/*
 * One leg of a reservation: its state, the asset, and the access data for that asset.
 * writeToParcel writes the state name and then delegates to the asset and the access data. CREATOR
 * reads them back in exactly that order, so the two must change together.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class ApiReservationLeg(
  val state: ApiReservationLegState,
  val asset: ApiReservationAsset,
  val assetAccessData: ApiReservationAssetAccessData
) : Parcelable {
  companion object CREATOR : Parcelable.Creator<ApiReservationLeg> {
    override fun createFromParcel(parcel: Parcel): ApiReservationLeg {
      return ApiReservationLeg(
        state = ApiReservationLegState.valueOf(parcel.readString()!!),
        asset = parcelableCreator<ApiReservationAsset>().createFromParcel(parcel),
        assetAccessData = parcelableCreator<ApiReservationAssetAccessData>().createFromParcel(parcel)
      )
    }

    override fun newArray(size: Int): Array<ApiReservationLeg?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(state.name)
    asset.writeToParcel(dest, flags)
    assetAccessData.writeToParcel(dest, flags)
  }
}
