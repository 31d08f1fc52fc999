/*
 * Pairs a description with a category and can travel as JSON and inside an Android Parcel. Moshi
 * supplies a JSON adapter because of the annotation. writeToParcel and CREATOR move the two fields
 * in the same order, with the enum stored by name.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass
import android.os.Parcel
import android.os.Parcelable

@JsonClass(generateAdapter = true)
data class ApiRentalExtraInfo(
    val description: String,
    val type: ApiRentalExtraInfoType,
) : Parcelable {
    /**
     * createFromParcel reads in this same order, and type is stored by name, so renaming a
     * constant makes valueOf fail on old parcels.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(description)
        writeString(type.name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ApiRentalExtraInfo> {
            override fun createFromParcel(parcel: Parcel): ApiRentalExtraInfo =
                with(parcel) {
                    ApiRentalExtraInfo(
                        description = readString()!!,
                        type = ApiRentalExtraInfoType.valueOf(readString()!!),
                    )
                }

            override fun newArray(size: Int): Array<ApiRentalExtraInfo?> = arrayOfNulls(size)
        }
    }
}
