/*
 * Holds one group of tickets from an order, read from JSON by Moshi and passed between Android
 * components as a Parcel. writeToParcel and CREATOR.createFromParcel must keep the same field
 * order. That order is the strings, the modality's name, a ticket count followed by each ticket,
 * the two nullable times as serializables, and a presence flag before the optional real-time info.
 * Changing one side alone shifts every later read.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.time.Instant
import nl.dralara.services.moshi.SkipBadElements

/**
 * Moshi builds this class's JSON adapter at compile time from its constructor properties.
 */
@JsonClass(generateAdapter = true)
data class ApiTicketGroup(
    val id: String,
    val orderId: String,
    val modality: ApiTicketModality,
    val fromLabel: String,
    val toLabel: String,
    val description: String,
    @SkipBadElements
    val tickets: List<ApiTicket>,
    val operator: String?,
    val departure: Instant?,
    val arrival: Instant?,
    val realTimeInfo: ApiRealTimeInfo?,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(orderId)
        // The enum is stored by constant name, so valueOf on the read side throws
        // IllegalArgumentException when the name matches no current constant.
        dest.writeString(modality.name)
        dest.writeString(fromLabel)
        dest.writeString(toLabel)
        dest.writeString(description)
        // The count tells the reader how many ticket records follow; an empty list writes only 0.
        dest.writeInt(tickets.size)
        for (ticket in tickets) {
            ticket.writeToParcel(dest, flags)
        }
        dest.writeString(operator)
        dest.writeSerializable(departure)
        dest.writeSerializable(arrival)
        // A 0/1 flag lets the reader tell an absent real-time info from a present one before
        // reading any of its fields.
        if (realTimeInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            realTimeInfo.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<ApiTicketGroup> {
        override fun createFromParcel(parcel: Parcel): ApiTicketGroup {
            // The !! turns a null string into a NullPointerException, since the constructor needs
            // these fields non-null.
            val id = parcel.readString()!!
            val orderId = parcel.readString()!!
            val modality = ApiTicketModality.valueOf(parcel.readString()!!)
            val fromLabel = parcel.readString()!!
            val toLabel = parcel.readString()!!
            val description = parcel.readString()!!
            val ticketsSize = parcel.readInt()
            // For a count of 0 the range 1..0 is empty and no tickets are read; for 3 the lambda
            // runs three times, each consuming the next ticket record.
            val tickets = (1..ticketsSize).map {
                ApiTicket.CREATOR.createFromParcel(parcel)
            }
            val operator = parcel.readString()
            val departure = parcel.readSerializable() as Instant?
            val arrival = parcel.readSerializable() as Instant?
            val realTimeInfo = when (parcel.readInt()) {
                0 -> null
                else -> ApiRealTimeInfo.createFromParcel(parcel)
            }

            return ApiTicketGroup(
                id = id,
                orderId = orderId,
                modality = modality,
                fromLabel = fromLabel,
                toLabel = toLabel,
                description = description,
                tickets = tickets,
                operator = operator,
                departure = departure,
                arrival = arrival,
                realTimeInfo = realTimeInfo
            )
        }

        override fun newArray(size: Int): Array<ApiTicketGroup?> = arrayOfNulls(size)
    }
}
