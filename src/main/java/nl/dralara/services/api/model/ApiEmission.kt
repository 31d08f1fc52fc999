/*
 * Holds a numeric emission value and its level, and flattens both into an Android Parcel: the
 * double first, then the level's enum constant name.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass
import android.os.Parcel
import android.os.Parcelable

@JsonClass(generateAdapter = true)
data class ApiEmission(
    val emissionValue: Double,
    val emissionLevel: ApiEmissionLevel = ApiEmissionLevel.Unknown,
): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(emissionValue)
        dest.writeString(emissionLevel.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ApiEmission> {
        /**
         * Reads in the same order writeToParcel wrote. valueOf throws if the stored name matches
         * no ApiEmissionLevel constant, and !! throws on a null string.
         */
        override fun createFromParcel(parcel: Parcel): ApiEmission {
            return ApiEmission(
                parcel.readDouble(),
                ApiEmissionLevel.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<ApiEmission?> {
            return arrayOfNulls(size)
        }
    }
}
