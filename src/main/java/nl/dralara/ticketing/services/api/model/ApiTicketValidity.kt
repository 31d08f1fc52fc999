/*
 * Time window of a ticket, holding from and to as Instants. It offers an in-operator membership
 * test, JSON mapping through its Moshi adapter and Parcelable support.
 */
package nl.dralara.ticketing.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
internal data class ApiTicketValidity(val from: Instant, val to: Instant) : Parcelable {
	/**
	 * Inclusive at both ends, so a departure exactly at to is inside; if from is after to, no
	 * instant is inside.
	 */
	operator fun contains(departure: Instant) = departure <= to && departure >= from

	override fun describeContents() = 0

	override fun writeToParcel(
		out: Parcel,
		flags: Int,
	) {
		out.writeSerializable(from)
		out.writeSerializable(to)
	}

	companion object {
		@JvmField
		val CREATOR =
			object : Parcelable.Creator<ApiTicketValidity> {
				override fun createFromParcel(parcel: Parcel) =
					ApiTicketValidity(
						from = parcel.readSerializable() as Instant,
						to = parcel.readSerializable() as Instant,
					)

				override fun newArray(size: Int) = arrayOfNulls<ApiTicketValidity>(size)
			}
	}
}
