/*
 * Holds the data for one journey leg: a modality icon, from and to labels, a description, and an
 * optional operator, departure time, arrival time and real-time info. The Moshi adapter fills it
 * from JSON, and as a Parcelable it is written to and rebuilt from a Parcel. The write and read
 * sides must keep the same field order and the same encoding for optional values.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

import android.os.Parcel
import android.os.Parcelable

import java.time.Instant

@JsonClass(generateAdapter = true)
data class ApiJourneyData(
    val modality: ApiModalityIcon,
    val fromLabel: String,
    val toLabel: String,
    val description: String,
    val operator: String?,
    val departure: Instant?,
    val arrival: Instant?,
    val realTimeInfo: ApiRealTimeInfo?,
) : Parcelable {
    /**
     * Returns 0 because no field carries a file descriptor.
     */
    override fun describeContents() = 0

    /**
     * modality is stored by its enum name. On the read side valueOf throws
     * IllegalArgumentException if the name matches no ApiModalityIcon constant.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(modality.name)
        dest.writeString(fromLabel)
        dest.writeString(toLabel)
        dest.writeString(description)
        dest.writeString(operator)
        // The Instant values go through Java serialization, and a null is written as null. The
        // reader casts them back to Instant?.
        dest.writeSerializable(departure)
        dest.writeSerializable(arrival)
        // An int flag, 0 for absent and 1 for present, comes before realTimeInfo so the reader
        // knows whether to call ApiRealTimeInfo's creator at all.
        if (realTimeInfo == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            realTimeInfo.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<ApiJourneyData> {
        /**
         * Reads in exactly the order writeToParcel wrote, including the flag before realTimeInfo.
         */
        override fun createFromParcel(parcel: Parcel): ApiJourneyData {
            return ApiJourneyData(
                modality = ApiModalityIcon.valueOf(parcel.readString()!!),
                fromLabel = parcel.readString()!!,
                toLabel = parcel.readString()!!,
                description = parcel.readString()!!,
                operator = parcel.readString(),
                departure = parcel.readSerializable() as Instant?,
                arrival = parcel.readSerializable() as Instant?,
                realTimeInfo =
                if (parcel.readInt() == 0) null else ApiRealTimeInfo.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Returns a typed array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<ApiJourneyData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiJourneyData> = Creator()
    }
}
