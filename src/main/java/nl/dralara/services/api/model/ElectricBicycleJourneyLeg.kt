/*
 * Holds one electric-bicycle leg of a journey, deserialised through Moshi and passed between
 * Android components as a Parcelable. writeToParcel and Creator.createFromParcel must visit the
 * fields in exactly the same order. Each nullable nested object is preceded by a 0/1 presence
 * flag. Any change on one side must be mirrored on the other, or later reads go out of step.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class ElectricBicycleJourneyLeg(
    override val type: AbstractJourneyLegType = AbstractJourneyLegType.ElectricBicycle,
    override val id: String,
    override val from: ApiJourneyLegStop,
    override val to: ApiJourneyLegStop,
    override val icon: String,
    override val description: String,
    override val isPublic: Boolean,
    override val cluster: String? = null,
    override val collectionPoint: ApiSharedVehicleData?,
    override val returnPoint: ApiSharedVehicleData?,
    val modalityCode: String,
) : NonOVTransportLeg() {
    override fun describeContents() = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        with(parcel) {
            // The enum is stored by name and restored with valueOf, which throws if that name is
            // no longer an AbstractJourneyLegType constant.
            writeString(type.name)
            writeString(id)
            from.writeToParcel(this, flags)
            to.writeToParcel(this, flags)
            writeString(icon)
            writeString(description)
            // The Boolean is stored as an int, 1 for true and 0 for false. Reading treats any
            // non-zero value as true.
            writeInt(if (isPublic) 1 else 0)
            writeString(cluster)
            // A 0 flag marks an absent collectionPoint, so the reader skips createFromParcel. A 1
            // flag is followed by the object's own parcel data.
            if (collectionPoint == null) {
                writeInt(0)
            } else {
                writeInt(1)
                collectionPoint.writeToParcel(this, flags)
            }
            if (returnPoint == null) {
                writeInt(0)
            } else {
                writeInt(1)
                returnPoint.writeToParcel(this, flags)
            }
            writeString(modalityCode)
        }
    }

    companion object {
        @JvmField val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<ElectricBicycleJourneyLeg> {
        /**
         * Reads in the order writeToParcel wrote. Each !! throws if a required string came back
         * null, for example when the parcel is out of step with the writer.
         */
        override fun createFromParcel(parcel: Parcel): ElectricBicycleJourneyLeg =
            ElectricBicycleJourneyLeg(
                type = AbstractJourneyLegType.valueOf(parcel.readString()!!),
                id = parcel.readString()!!,
                from = parcelableCreator<ApiJourneyLegStop>().createFromParcel(parcel),
                to = parcelableCreator<ApiJourneyLegStop>().createFromParcel(parcel),
                icon = parcel.readString()!!,
                description = parcel.readString()!!,
                isPublic = parcel.readInt() != 0,
                cluster = parcel.readString(),
                collectionPoint =
                    if (parcel.readInt() !=
                        0
                    ) {
                        parcelableCreator<ApiSharedVehicleData>().createFromParcel(parcel)
                    } else {
                        null
                    },
                returnPoint =
                    if (parcel.readInt() !=
                        0
                    ) {
                        parcelableCreator<ApiSharedVehicleData>().createFromParcel(parcel)
                    } else {
                        null
                    },
                modalityCode = parcel.readString()!!,
            )

        override fun newArray(size: Int): Array<ElectricBicycleJourneyLeg?> = arrayOfNulls(size)
    }
}
