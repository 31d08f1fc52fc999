/*
 * Carries a ticket's service fee, subtotal and total as whole numbers plus a description. It is
 * read from JSON through its generated Moshi adapter and passed between Android components as a
 * Parcelable.
 */
package nl.dralara.ticketing.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ApiTicketPriceInfo(
	val serviceFee: Int,
	val subtotalPrice: Int,
	val totalPrice: Int,
	val description: String,
) : Parcelable {
	override fun describeContents() = 0

	override fun writeToParcel(
		out: Parcel,
		flags: Int,
	) {
		// Fields are written in declaration order, and createFromParcel must read them back in
		// exactly that order.
		out.writeInt(serviceFee)
		out.writeInt(subtotalPrice)
		out.writeInt(totalPrice)
		out.writeString(description)
	}

	companion object {
		@JvmField
		val CREATOR =
			object : Parcelable.Creator<ApiTicketPriceInfo> {
				override fun createFromParcel(parcel: Parcel) =
					ApiTicketPriceInfo(
						serviceFee = parcel.readInt(),
						subtotalPrice = parcel.readInt(),
						totalPrice = parcel.readInt(),
						description = parcel.readString()!!,
					)

				override fun newArray(size: Int) = arrayOfNulls<ApiTicketPriceInfo>(size)
			}
	}
}
