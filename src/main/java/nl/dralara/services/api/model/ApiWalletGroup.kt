/*
 * Parcelable wallet group model that Moshi also builds from JSON. writeToParcel and
 * createFromParcel must stay in lockstep. Each field is written and read in the same order,
 * nullable values carry a leading 0/1 flag, enums travel by name and lists are prefixed with their
 * size.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiWalletGroup(
    val id: String,
    val orderId: String,
    val name: String,
    val type: ApiWalletGroupType,
    val icons: List<ApiModalityIcon>?,
    val state: ApiWalletGroupState,
    val journeyData: ApiJourneyData?,
    val itemSummaries: List<String>?,
    val items: List<ApiWalletItem>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(orderId)
        dest.writeString(name)
        // Enums are stored by name and restored with valueOf, which throws if the name is not a
        // constant of the enum on the reading side.
        dest.writeString(type.name)
        if (icons == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(icons.size)
            icons.forEach { dest.writeString(it.name) }
        }
        dest.writeString(state.name)
        if (journeyData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            journeyData.writeToParcel(dest, flags)
        }
        // No flag is needed here: writeStringList encodes a null list itself, and
        // createStringArrayList turns it back into null.
        dest.writeStringList(itemSummaries)
        // The count written first tells createFromParcel how many items to read back; for example,
        // 3 items give the int 3 followed by three item records.
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<ApiWalletGroup> {
        override fun createFromParcel(parcel: Parcel): ApiWalletGroup = ApiWalletGroup(
            id = parcel.readString()!!,
            orderId = parcel.readString()!!,
            name = parcel.readString()!!,
            type = ApiWalletGroupType.valueOf(parcel.readString()!!),
            icons = if (parcel.readInt() == 0) {
                null
            } else {
                List(parcel.readInt()) { ApiModalityIcon.valueOf(parcel.readString()!!) }
            },
            state = ApiWalletGroupState.valueOf(parcel.readString()!!),
            journeyData = if (parcel.readInt() == 0) {
                null
            } else {
                ApiJourneyData.CREATOR.createFromParcel(parcel)
            },
            itemSummaries = parcel.createStringArrayList(),
            items = List(parcel.readInt()) { ApiWalletItem.CREATOR.createFromParcel(parcel) },
        )

        override fun newArray(size: Int): Array<ApiWalletGroup?> = arrayOfNulls(size)
    }
}
