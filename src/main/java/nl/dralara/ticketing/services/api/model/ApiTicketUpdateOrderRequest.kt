/*
 * Request payload holding an order id and a list of ApiTicketOption entries. It is built from JSON
 * through its Moshi adapter and sent across Android components as a Parcelable.
 */
package nl.dralara.ticketing.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ApiTicketUpdateOrderRequest(
	val orderId: String,
	val ticketOptions: List<ApiTicketOption>,
) : Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(
		out: Parcel,
		flags: Int,
	) {
		out.writeString(orderId)
		// The list size is written before the elements so createFromParcel knows how many to read
		// back; each element writes itself with the same flags.
		out.writeInt(ticketOptions.size)
		ticketOptions.forEach { it.writeToParcel(out, flags) }
	}

	companion object {
		@JvmField
		val CREATOR =
			object : Parcelable.Creator<ApiTicketUpdateOrderRequest> {
				override fun createFromParcel(parcel: Parcel) =
					ApiTicketUpdateOrderRequest(
						orderId = parcel.readString()!!,
						ticketOptions =
							arrayListOf<ApiTicketOption>().apply {
								repeat(parcel.readInt()) {
									add(ApiTicketOption.CREATOR.createFromParcel(parcel))
								}
							},
					)

				override fun newArray(size: Int) = arrayOfNulls<ApiTicketUpdateOrderRequest>(size)
			}
	}
}
