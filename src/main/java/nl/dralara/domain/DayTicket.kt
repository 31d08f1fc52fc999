/*
 * Holds one day ticket from the wallet, with a Moshi-generated JSON adapter and Android parcelling
 * written by hand. writeToParcel and Creator.createFromParcel share one fixed field order. Strings
 * and enum names go in directly, each optional nested object carries a 1/0 presence flag, the slot
 * list carries its size, and the two instants travel as Serializable. A field added or moved on
 * one side must be mirrored on the other, or every later read is misaligned.
 * ticketValidityDurationText turns the optional duration message into display text only while the
 * ticket is not yet activated.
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
import nl.dralara.ui.features.ticketing.domain.TicketValidityText

@JsonClass(generateAdapter = true)
data class DayTicket(
    val itemType: ApiWalletItemType = ApiWalletItemType.DayTicket,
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
    val validityDurationMessage: String?
) : Ticket(), Parcelable {

    /**
     * Null when there is no message or the status is anything other than NotActivated; e.g.
     * message "3 days" on a NotActivated ticket gives a single list entry "3 days" that also
     * serves as the content description.
     */
    val ticketValidityDurationText: TicketValidityText?
        get() = validityDurationMessage?.let {
            // let is inline, so this return leaves the getter itself, not just the lambda.
            if (status != ApiWalletItemStatus.NotActivated) return null

            TicketValidityText(
                validityList = listOf(it),
                validityContentDescription = it
            )
        }

    class Creator : Parcelable.Creator<DayTicket> {
        /**
         * Arguments are read positionally in constructor order, matching writeToParcel. A zero
         * flag int yields null, and any other value means the object follows. A null item type, id
         * or status string, or an enum name its type lacks, makes the read throw.
         */
        override fun createFromParcel(source: Parcel): DayTicket = DayTicket(
            source.readString()!!.let(ApiWalletItemType::valueOf),
            source.readString()!!,
            source.readString(),
            source.readString()!!.let(ApiWalletItemStatus::valueOf),
            source.readInt().takeIf { it != 0 }?.let { parcelableCreator<TicketPerson>().createFromParcel(source) },
            source.readInt().takeIf { it != 0 }?.let { ApiTicketValidity.CREATOR.createFromParcel(source) },
            source.readInt().let { length ->
                buildList {
                    // The size prefix decides how many slots are parsed; zero gives an empty list.
                    repeat(length) {
                        add(ApiTicketValidity.CREATOR.createFromParcel(source))
                    }
                }
            },
            source.readInt().takeIf { it != 0 }?.let { ApiTicketImage.CREATOR.createFromParcel(source) },
            source.readInt().takeIf { it != 0 }?.let { ApiTicketImage.CREATOR.createFromParcel(source) },
            source.readInt().takeIf { it != 0 }?.let { ApiTicketImage.CREATOR.createFromParcel(source) },
            source.readString(),
            source.readSerializable() as Instant?,
            source.readSerializable() as Instant?,
            source.readInt() != 0,
            source.readString()
        )

        override fun newArray(size: Int): Array<out DayTicket?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, the form Android looks up when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DayTicket> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(itemType.name)
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(status.name)
        // Writes flag 1 and then the payload, or only flag 0 when absent; the reader uses the flag
        // to decide whether to parse an object.
        person?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run { dest.writeInt(0) }
        validityWindow?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run { dest.writeInt(0) }
        validitySlots.let {
            dest.writeInt(it.size)
            it.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        virginTicket?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run { dest.writeInt(0) }
        validTicket?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run { dest.writeInt(0) }
        expiredTicket?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run { dest.writeInt(0) }
        dest.writeString(conditionsUrl)
        dest.writeSerializable(validTo)
        dest.writeSerializable(validFrom)
        // Written as an int because the reader turns any non-zero value back into true.
        dest.writeInt(if (isUpdateRequired) 1 else 0)
        dest.writeString(validityDurationMessage)
    }
}
