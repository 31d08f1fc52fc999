/*
 * Holds an optional actual and an optional planned instant and can be parcelled. Each value is
 * written as a Serializable, which also carries null. Creator reads both back in the same order
 * and casts each to a nullable Instant, so a null written on one side comes back as null.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

import android.os.Parcel
import android.os.Parcelable

import java.time.Instant

@JsonClass(generateAdapter = true)
data class ApiPlannedActualDateTimeNullable(
    val actual: Instant?,
    val planned: Instant?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // Parcel.writeSerializable accepts null, and readSerializable then returns null, which is
        // why the casts below use Instant?.
        dest.writeSerializable(actual)
        dest.writeSerializable(planned)
    }

    class Creator : Parcelable.Creator<ApiPlannedActualDateTimeNullable> {
        override fun createFromParcel(parcel: Parcel): ApiPlannedActualDateTimeNullable {
            // Argument order matters here: the first value read is actual and the second is
            // planned, matching writeToParcel.
            return ApiPlannedActualDateTimeNullable(parcel.readSerializable() as Instant?, parcel.readSerializable() as Instant?)
        }

        override fun newArray(size: Int): Array<ApiPlannedActualDateTimeNullable?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiPlannedActualDateTimeNullable> = Creator()
    }
}
