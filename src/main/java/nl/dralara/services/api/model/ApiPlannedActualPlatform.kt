/*
 * Holds optional actual and planned platform strings, which travel through JSON via a Moshi
 * adapter and through an Android Parcel.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiPlannedActualPlatform(
    val actual: String? = null,
    val planned: String? = null
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The write order must match the read order in createFromParcel: actual first, then planned.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(actual)
        dest.writeString(planned)
    }

    companion object CREATOR : Parcelable.Creator<ApiPlannedActualPlatform> {
        override fun createFromParcel(parcel: Parcel) = ApiPlannedActualPlatform(
                parcel.readString(),
                parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<ApiPlannedActualPlatform>(size)
    }
}
