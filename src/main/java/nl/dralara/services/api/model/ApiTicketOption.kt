/*
 * Holds one ticket option parsed from JSON by a Moshi-generated adapter and lets it travel inside
 * Android parcels through hand-written code. writeToParcel writes each field in a fixed order, and
 * Creator.createFromParcel reads them back in that same order to rebuild the object. The CREATOR
 * field exposes that Creator to the framework.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.time.Instant

@JsonClass(generateAdapter = true)
data class ApiTicketOption(
    val id: String,
    val modality: ApiModalityIcon,
    val fromLabel: String,
    val toLabel: String,
    val price: Int,
    val priceBeforeDiscount: Int,
    val description: String,
    val ticketType: String?,
    val isSelected: Boolean,
    val operator: String?,
    val conditionsUrl: String?,
    val disabled: Boolean,
    val disabledReason: String?,
    val disabledErrorCode: String,
    val validFrom: Instant,
    val validTo: Instant,
    val validity: List<ApiTicketValidity>,
    val departure: Instant,
    val arrival: Instant,
    val legId: String,
) : Parcelable {

    /** Returns [validity] if non-empty, otherwise a single entry from [validFrom]/[validTo]. */
    val validityWithFallback: List<ApiTicketValidity>
        get() = validity.ifEmpty { listOf(ApiTicketValidity(validFrom, validTo)) }

    override fun describeContents() = 0

    /**
     * Field order here must match createFromParcel exactly; adding, removing or reordering a field
     * in only one of the two shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The enum travels by name and is restored with valueOf, which throws if no constant has
        // that name.
        dest.writeString(modality.name)
        dest.writeString(fromLabel)
        dest.writeString(toLabel)
        dest.writeInt(price)
        dest.writeInt(priceBeforeDiscount)
        dest.writeString(description)
        dest.writeString(ticketType)
        // Booleans are stored as 1 or 0; the reader treats any non-zero value as true.
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeString(operator)
        dest.writeString(conditionsUrl)
        dest.writeInt(if (disabled) 1 else 0)
        dest.writeString(disabledReason)
        dest.writeString(disabledErrorCode)
        // Instants are written as Serializable objects, so the reader must cast each one back to
        // Instant.
        dest.writeSerializable(validFrom)
        dest.writeSerializable(validTo)
        // The count comes first so the reader knows how many entries follow; for two validities
        // this writes 2 and then both entries.
        dest.writeInt(validity.size)
        for (v in validity) v.writeToParcel(dest, flags)
        dest.writeSerializable(departure)
        dest.writeSerializable(arrival)
        dest.writeString(legId)
    }

    class Creator : Parcelable.Creator<ApiTicketOption> {
        override fun createFromParcel(parcel: Parcel): ApiTicketOption {
            // The !! makes reading throw if a non-nullable field comes back null; nullable fields
            // are read without it.
            val id = parcel.readString()!!
            val modality = ApiModalityIcon.valueOf(parcel.readString()!!)
            val fromLabel = parcel.readString()!!
            val toLabel = parcel.readString()!!
            val price = parcel.readInt()
            val priceBeforeDiscount = parcel.readInt()
            val description = parcel.readString()!!
            val ticketType = parcel.readString()
            val isSelected = parcel.readInt() != 0
            val operator = parcel.readString()
            val conditionsUrl = parcel.readString()
            val disabled = parcel.readInt() != 0
            val disabledReason = parcel.readString()
            val disabledErrorCode = parcel.readString()!!
            val validFrom = parcel.readSerializable() as Instant
            val validTo = parcel.readSerializable() as Instant
            val validitySize = parcel.readInt()
            // A count of 0 gives an empty list without reading any entries.
            val validity = (0 until validitySize).map { ApiTicketValidity.CREATOR.createFromParcel(parcel) }
            val departure = parcel.readSerializable() as Instant
            val arrival = parcel.readSerializable() as Instant
            val legId = parcel.readString()!!
            return ApiTicketOption(
                id, modality, fromLabel, toLabel, price, priceBeforeDiscount, description,
                ticketType, isSelected, operator, conditionsUrl, disabled, disabledReason,
                disabledErrorCode, validFrom, validTo, validity, departure, arrival, legId,
            )
        }

        override fun newArray(size: Int): Array<ApiTicketOption?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiTicketOption> = Creator()
    }
}
