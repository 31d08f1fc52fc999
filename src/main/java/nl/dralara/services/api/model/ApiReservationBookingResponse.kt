/*
 * Carries a reservation's booking state with its ordered legs and moves them through a Parcel.
 * writeToParcel writes the state name, then the leg count, then each leg, and CREATOR reads them
 * back in that same order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass
import android.os.Parcel
import android.os.Parcelable

@JsonClass(generateAdapter = true)
data class ApiReservationBookingResponse(
  val state: ApiReservationBookingState,
  val legs: List<ApiReservationLeg>,
) : Parcelable {
  companion object CREATOR : Parcelable.Creator<ApiReservationBookingResponse> {
    override fun createFromParcel(parcel: Parcel): ApiReservationBookingResponse {
      return ApiReservationBookingResponse(
        ApiReservationBookingState.valueOf(parcel.readString()!!),
        List(parcel.readInt()) {
          ApiReservationLeg.createFromParcel(parcel)
        }
      )
    }

    override fun newArray(size: Int): Array<ApiReservationBookingResponse?> {
      return arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(state.name)
    dest.writeInt(legs.size)
    legs.forEach { leg ->
      leg.writeToParcel(dest, flags)
    }
  }
}
