/*
 * Holds an actual and a planned instant, both required, and can be parcelled. writeToParcel writes
 * each Instant as a Serializable. Creator reads them back in the same order and casts them.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

import android.os.Parcel
import android.os.Parcelable

import java.time.Instant

@JsonClass(generateAdapter = true)
data class ApiPlannedActualDateTime(
    val actual: Instant,
    val planned: Instant
) : Parcelable {
    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // The write order must match the read order in createFromParcel: actual first, then
        // planned.
        dest.writeSerializable(actual)
        dest.writeSerializable(planned)
    }

    class Creator : Parcelable.Creator<ApiPlannedActualDateTime> {
        override fun createFromParcel(parcel: Parcel): ApiPlannedActualDateTime {
            // Kotlin evaluates arguments left to right, so the first readSerializable fills actual
            // and the second fills planned.
            return ApiPlannedActualDateTime(parcel.readSerializable() as Instant, parcel.readSerializable() as Instant)
        }

        override fun newArray(size: Int): Array<ApiPlannedActualDateTime?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiPlannedActualDateTime> = Creator()
    }
}
