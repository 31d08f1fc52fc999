/*
 * Groups the day tickets of one order under a name and a set of modality icons, with a Moshi JSON
 * adapter and hand-written parcelling. The group parcel nests each ticket's full DayTicket layout
 * in place, so a change to that layout shifts every field written after the tickets here too.
 * updateWithActivatedTicket returns a new group and leaves this one unchanged.
 */
package nl.dralara.domain

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import nl.dralara.services.api.model.ApiModalityIcon
import nl.dralara.services.api.model.ApiWalletGroupState

@JsonClass(generateAdapter = true)
data class DayTicketGroup(
    override val itemType: TicketGroupType = TicketGroupType.DayTicketGroup,
    override val id: String,
    override val orderId: String,
    override val tickets: List<DayTicket>,
    override val itemSummaries: List<String>,
    override val state: ApiWalletGroupState,
    val groupName: String,
    val icons: Set<ApiModalityIcon>
) : TicketGroup(), Parcelable {
    /**
     * Replaces every ticket whose id equals the activated one and keeps the rest in order; e.g.
     * tickets [A, B] with an activated B give [A, activated B]. With no matching id, the copy
     * holds the same tickets.
     */
    fun updateWithActivatedTicket(activatedTicket: DayTicket): DayTicketGroup =
        copy(
            tickets = tickets.map { ticket ->
                if (ticket.id == activatedTicket.id) activatedTicket else ticket
            }
        )

    class Creator : Parcelable.Creator<DayTicketGroup> {
        // Reads fields in exactly the order writeToParcel writes them; a null or unknown enum name
        // makes the read throw.
        override fun createFromParcel(source: Parcel): DayTicketGroup = DayTicketGroup(
            source.readString()!!.let(TicketGroupType::valueOf),
            source.readString()!!,
            source.readString()!!,
            source.readInt().let { length ->
                buildList {
                    repeat(length) {
                        // Each ticket is parsed with DayTicket's own field order, consuming
                        // exactly what its writeToParcel produced.
                        add(DayTicket.CREATOR.createFromParcel(source))
                    }
                }
            },
            source.createStringArrayList()!!,
            source.readString()!!.let(ApiWalletGroupState::valueOf),
            source.readString()!!,
            source.readInt().let { length ->
                buildSet {
                    // Icons were written from a set, so their names are distinct and the rebuilt
                    // set has the written count.
                    repeat(length) {
                        add(source.readString()!!.let(ApiModalityIcon::valueOf))
                    }
                }
            }
        )

        override fun newArray(size: Int): Array<out DayTicketGroup?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DayTicketGroup> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(itemType.name)
        dest.writeString(id)
        dest.writeString(orderId)
        tickets.let {
            dest.writeInt(it.size)
            it.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        // Paired with createStringArrayList on the read side, which restores the list with its
        // length.
        dest.writeStringList(itemSummaries)
        dest.writeString(state.name)
        dest.writeString(groupName)
        icons.let {
            dest.writeInt(it.size)
            it.forEach {
                dest.writeString(it.name)
            }
        }
    }
}
