/*
 * Holds one walking leg of a journey, built from JSON by the generated adapter and passed between
 * Android components as a Parcelable. writeToParcel and createFromParcel must keep the same field
 * order: type name, id, the two stops, icon, description, modalityCode, then missedTransfer as an
 * int.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class WalkingJourneyLeg(
    override val type: AbstractJourneyLegType = AbstractJourneyLegType.Walking,
    override val id: String,
    override val from: ApiJourneyLegStop,
    override val to: ApiJourneyLegStop,
    override val icon: String,
    override val description: String,
    val modalityCode: String,
    val missedTransfer: Boolean,
) : NonOvTravelLeg() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The type is written by constant name and restored with valueOf, which throws if the name
        // matches no constant.
        parcel.writeString(type.name)
        parcel.writeString(id)
        from.writeToParcel(parcel, flags)
        to.writeToParcel(parcel, flags)
        parcel.writeString(icon)
        parcel.writeString(description)
        parcel.writeString(modalityCode)
        // The flag is written as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (missedTransfer) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<WalkingJourneyLeg> {
        override fun createFromParcel(parcel: Parcel): WalkingJourneyLeg = WalkingJourneyLeg(
            type = AbstractJourneyLegType.valueOf(parcel.readString()!!),
            id = parcel.readString()!!,
            from = parcelableCreator<ApiJourneyLegStop>().createFromParcel(parcel),
            to = parcelableCreator<ApiJourneyLegStop>().createFromParcel(parcel),
            icon = parcel.readString()!!,
            description = parcel.readString()!!,
            modalityCode = parcel.readString()!!,
            missedTransfer = parcel.readInt() != 0,
        )

        override fun newArray(size: Int) = arrayOfNulls<WalkingJourneyLeg>(size)
    }
}
