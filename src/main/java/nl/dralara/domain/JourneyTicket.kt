/*
 * Defines a journey ticket wallet item that Moshi can convert to and from JSON and that Android
 * can pass between components in a parcel. writeToParcel and Creator.createFromParcel form a pair:
 * the reader consumes values in exactly the order the writer emits them. Any field added, removed
 * or reordered must therefore change both methods in step. Nullable nested objects are preceded by
 * an int marker, and the slot list by its length.
 */
package nl.dralara.domain

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

import java.time.Instant

import nl.dralara.services.api.model.ApiTicketImage
import nl.dralara.services.api.model.ApiTicketValidity
import nl.dralara.services.api.model.ApiWalletItemStatus
import nl.dralara.services.api.model.ApiWalletItemType

@JsonClass(generateAdapter = true)
data class JourneyTicket(
    val itemType: ApiWalletItemType = ApiWalletItemType.JourneyTicket,
    val id: String,
    override val name: String?,
    override val status: ApiWalletItemStatus,
    val person: TicketPerson?,
    override val validityWindow: ApiTicketValidity?,
    override val validitySlots: List<ApiTicketValidity>,
    override val virginTicket: ApiTicketImage?,
    override val validTicket: ApiTicketImage?,
    override val expiredTicket: ApiTicketImage?,
    override val conditionsUrl: String?,
    override val validTo: Instant?,
    val validFrom: Instant?,
    override val isUpdateRequired: Boolean = false,
    val showCountdownClock: Boolean,
) : Ticket(), Parcelable {

    /**
     * Exposed as CREATOR below so Android can rebuild parcelled tickets.
     */
    class Creator : Parcelable.Creator<JourneyTicket> {
        override fun createFromParcel(parcel: Parcel): JourneyTicket {
            // Enum names and id use !!, so a null string throws NullPointerException, and valueOf
            // throws IllegalArgumentException for an unknown name. A marker of 0 leaves an
            // optional field null, and any other value reads the object that follows.
            return JourneyTicket(
                itemType = ApiWalletItemType.valueOf(parcel.readString()!!),
                id = parcel.readString()!!,
                name = parcel.readString(),
                status = ApiWalletItemStatus.valueOf(parcel.readString()!!),
                person = parcel.readInt()
                    .takeIf { it != 0 }
                    ?.let { parcelableCreator<TicketPerson>().createFromParcel(parcel) },
                validityWindow = parcel.readInt()
                    .takeIf { it != 0 }
                    ?.let { ApiTicketValidity.CREATOR.createFromParcel(parcel) },
                validitySlots = List(parcel.readInt()) {
                    // Runs once per count read just before. For example, a count of 2 reads two
                    // consecutive validity records, and a count of 0 gives an empty list.
                    ApiTicketValidity.CREATOR.createFromParcel(parcel)
                },
                virginTicket = parcel.readInt()
                    .takeIf { it != 0 }
                    ?.let { ApiTicketImage.CREATOR.createFromParcel(parcel) },
                validTicket = parcel.readInt()
                    .takeIf { it != 0 }
                    ?.let { ApiTicketImage.CREATOR.createFromParcel(parcel) },
                expiredTicket = parcel.readInt()
                    .takeIf { it != 0 }
                    ?.let { ApiTicketImage.CREATOR.createFromParcel(parcel) },
                conditionsUrl = parcel.readString(),
                validTo = parcel.readSerializable() as Instant?,
                validFrom = parcel.readSerializable() as Instant?,
                isUpdateRequired = parcel.readInt() != 0,
                showCountdownClock = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<JourneyTicket?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JourneyTicket> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(itemType.name)
        writeString(id)
        writeString(name)
        writeString(status.name)

        // Writes 1 before a present object, or a lone 0 for null, so the reader knows whether a
        // nested record follows.
        if (person == null) {
            writeInt(0)
        } else {
            writeInt(1)
            person.writeToParcel(this, flags)
        }
        if (validityWindow == null) {
            writeInt(0)
        } else {
            writeInt(1)
            validityWindow.writeToParcel(this, flags)
        }
        // The length goes first so the reader knows how many records to consume.
        writeInt(validitySlots.size)
        validitySlots.forEach { it.writeToParcel(this, flags) }
        if (virginTicket == null) {
            writeInt(0)
        } else {
            writeInt(1)
            virginTicket.writeToParcel(this, flags)
        }
        if (validTicket == null) {
            writeInt(0)
        } else {
            writeInt(1)
            validTicket.writeToParcel(this, flags)
        }
        if (expiredTicket == null) {
            writeInt(0)
        } else {
            writeInt(1)
            expiredTicket.writeToParcel(this, flags)
        }

        writeString(conditionsUrl)
        // Instant goes through Java serialization, and a null is read back as null by the nullable
        // cast.
        writeSerializable(validTo)
        writeSerializable(validFrom)
        // Booleans are stored as 1 or 0 and read back with nonzero checks.
        writeInt(if (isUpdateRequired) 1 else 0)
        writeInt(if (showCountdownClock) 1 else 0)
    }
}
