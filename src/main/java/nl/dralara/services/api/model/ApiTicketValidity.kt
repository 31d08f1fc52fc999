/*
 * Holds a validity window from one instant to another. It is parcelled by writing both instants as
 * Serializable values, from and then to, and they are read back in the same order.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

import android.os.Parcel
import android.os.Parcelable

import java.time.Instant

@JsonClass(generateAdapter = true)
data class ApiTicketValidity(val from: Instant, val to: Instant) : Parcelable {

    /**
     * Both bounds are inclusive: with from 10:00 and to 12:00, a moment of exactly 12:00 is
     * contained. If from is after to, no moment is contained.
     */
    fun contains(moment: Instant): Boolean {
        return moment <= to && moment >= from;
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(from)
        parcel.writeSerializable(to)
    }

    companion object CREATOR : Parcelable.Creator<ApiTicketValidity> {
        override fun createFromParcel(parcel: Parcel) : ApiTicketValidity {
            return ApiTicketValidity(
                parcel.readSerializable() as Instant,
                parcel.readSerializable() as Instant
            )
        }

        override fun newArray(size: Int): Array<ApiTicketValidity?> {
            return arrayOfNulls(size)
        }
    }
}
