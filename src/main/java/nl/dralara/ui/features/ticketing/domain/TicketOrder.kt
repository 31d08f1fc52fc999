/*
 * Carries a ticket order between screens as a Parcelable with hand-written serialization.
 * writeToParcel and createFromParcel must stay in lockstep. Fields go in a fixed order, nullable
 * objects and lists get a 1/0 presence flag, lists are prefixed by their size, and enums are
 * written as their names. Adding or reordering a field means changing both sides in the same way.
 */
package nl.dralara.ui.features.ticketing.domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import nl.dralara.domain.ApiPersonalInfoType
import nl.dralara.services.api.model.ApiPersonInfo
import nl.dralara.services.api.model.ApiTicketOption
import nl.dralara.services.api.model.ApiTicketPriceInfo

data class TicketOrder(
    val journeyId: String,
    val orderId: String? = null,
    val price: ApiTicketPriceInfo? = null,
    val selectedOptions: List<ApiTicketOption>? = null,
    val personInfo: List<ApiPersonInfo>? = null,
    val requiredInfo: List<ApiPersonalInfoType> = emptyList(),
    val amount: Int = 1,
    val emailAddress: String? = null,
    val phoneNumberWithCountryCode: String? = null,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(journeyId)
        dest.writeString(orderId)

        // The presence flag is 1 followed by the price's own fields, or 0 alone. The reader reads
        // the flag and calls the price creator only when it is nonzero.
        if (price != null) {
            dest.writeInt(1)
            price.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }

        if (selectedOptions != null) {
            dest.writeInt(1)
            // Example: two options write 1, 2, then each option's fields. An empty list writes 1,
            // 0, which reads back as an empty list, not null.
            dest.writeInt(selectedOptions.size)
            selectedOptions.forEach { it.writeToParcel(dest, flags) }
        } else {
            dest.writeInt(0)
        }

        if (personInfo != null) {
            dest.writeInt(1)
            dest.writeInt(personInfo.size)
            personInfo.forEach { it.writeToParcel(dest, flags) }
        } else {
            dest.writeInt(0)
        }

        // No presence flag is written because requiredInfo is non-null, so an empty list writes
        // only 0.
        dest.writeInt(requiredInfo.size)
        // Enum constants are written by name. Renaming a constant makes valueOf throw when it
        // reads a parcel written with the old name.
        requiredInfo.forEach { dest.writeString(it.name) }

        dest.writeInt(amount)
        dest.writeString(emailAddress)
        dest.writeString(phoneNumberWithCountryCode)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TicketOrder> {
        override fun createFromParcel(parcel: Parcel): TicketOrder {
            return TicketOrder(
                journeyId = parcel.readString()!!,
                orderId = parcel.readString(),
                price = if (parcel.readInt() != 0) parcelableCreator<ApiTicketPriceInfo>().createFromParcel(parcel) else null,
                selectedOptions = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<ApiTicketOption>(size).apply {
                        repeat(size) {
                            add(ApiTicketOption.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else null,
                personInfo = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<ApiPersonInfo>(size).apply {
                        repeat(size) {
                            add(ApiPersonInfo.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else null,
                requiredInfo = run {
                    val size = parcel.readInt()
                    ArrayList<ApiPersonalInfoType>(size).apply {
                        repeat(size) {
                            add(ApiPersonalInfoType.valueOf(parcel.readString()!!))
                        }
                    }
                },
                amount = parcel.readInt(),
                emailAddress = parcel.readString(),
                phoneNumberWithCountryCode = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<out TicketOrder?> {
            return arrayOfNulls(size)
        }
    }
}
