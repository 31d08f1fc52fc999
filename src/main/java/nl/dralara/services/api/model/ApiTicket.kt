/*
 * Describes a ticket with its status, three optional images, a validity window, an optional list
 * of validity periods and display options. Moshi serializes it to JSON, and the Parcelable code is
 * written by hand. writeToParcel and createFromParcel must stay in lockstep: each nullable image
 * comes after a 0/1 presence flag, the status is stored as its enum name, the two Instants are
 * stored as Serializable, and the validity list is stored as a flag, then its size, then its
 * items. validityWithFallback is not parceled; it is computed again from the constructor values
 * when a ticket is rebuilt.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import java.time.Instant

@JsonClass(generateAdapter = true)
data class ApiTicket(
    val name: String,
    val type: String,
    val status: ApiTicketStatus,
    val virgin: ApiTicketImage?,
    val valid: ApiTicketImage?,
    val expired: ApiTicketImage?,
    val validFrom: Instant,
    val validTo: Instant,
    val validity: List<ApiTicketValidity>?,
    val conditionsUrl: String?,
    val showCountdownClock: Boolean,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiTicket> = Creator()
    }

    class Creator : Parcelable.Creator<ApiTicket> {
        override fun createFromParcel(parcel: Parcel) =
            ApiTicket(
                parcel.readString()!!,
                parcel.readString()!!,
                ApiTicketStatus.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    ApiTicketImage.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    ApiTicketImage.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    ApiTicketImage.CREATOR.createFromParcel(parcel)
                },
                parcel.readSerializable() as Instant,
                parcel.readSerializable() as Instant,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // The size read here was written just before the items, so exactly that many
                    // validity entries are read.
                    List(parcel.readInt()) {
                        ApiTicketValidity.CREATOR
                            .createFromParcel(parcel)
                    }
                },
                parcel.readString(),
                parcel.readInt() != 0,
            )

        override fun newArray(size: Int): Array<ApiTicket?> = arrayOfNulls(size)
    }

    // Falls back to a single validity spanning validFrom..validTo when none (or an empty list) is given
    val validityWithFallback: List<ApiTicketValidity> =
        (validity ?: emptyList())
            .takeIf { it.isNotEmpty() }
            ?: listOf(
                ApiTicketValidity(
                    validFrom,
                    validTo,
                ),
            )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) =
        with(dest) {
            writeString(name)
            writeString(type)
            // The enum name is written so that valueOf can restore it on read.
            writeString(status.name)
            if (virgin == null) {
                writeInt(0)
            } else {
                writeInt(1)
                virgin.writeToParcel(dest, flags)
            }
            if (valid == null) {
                writeInt(0)
            } else {
                writeInt(1)
                valid.writeToParcel(dest, flags)
            }
            if (expired == null) {
                writeInt(0)
            } else {
                writeInt(1)
                expired.writeToParcel(dest, flags)
            }
            // Instant is Serializable, so these two writes pair with the readSerializable casts.
            writeSerializable(validFrom)
            writeSerializable(validTo)
            if (validity == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The count goes before the items so the reader knows how many to rebuild; an
                // empty list is written as 1, 0.
                writeInt(validity.size)
                for (item in validity) {
                    item.writeToParcel(
                        dest,
                        flags,
                    )
                }
            }
            writeString(conditionsUrl)
            // The boolean is written as 1 or 0 because it is stored as an int.
            writeInt(if (showCountdownClock) 1 else 0)
        }
}
