/*
 * Person details model decoded from JSON, where contact data, age, birth date and gender default
 * to null, and flattened into a Parcel to pass between Android components.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import nl.dralara.domain.Gender

@JsonClass(generateAdapter = true)
data class ApiPersonInfo(
    val id: String,
    val name: String?,
    val surname: String?,
    val emailAddress: String? = null,
    val phoneNumber: String? = null,
    val age: Int? = null,
    val dateOfBirth: String? = null,
    val gender: Gender? = null,
) : Parcelable {
    /**
     * Fields are written in constructor order and createFromParcel reads them back one for one;
     * nullable age and gender are each preceded by an int flag, 1 when present and 0 when absent.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(surname)
        parcel.writeString(emailAddress)
        parcel.writeString(phoneNumber)
        if (age != null) {
            parcel.writeInt(1)
            parcel.writeInt(age)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(dateOfBirth)
        if (gender != null) {
            parcel.writeInt(1)
            // Stored by enum name, so reading it back depends on Gender still having a constant
            // with that name.
            parcel.writeString(gender.name)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ApiPersonInfo> {
        override fun createFromParcel(parcel: Parcel): ApiPersonInfo {
            // id is never null when written, so a null here means the parcel is out of step and !!
            // throws; Gender.valueOf throws on an unknown name.
            return ApiPersonInfo(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) Gender.valueOf(parcel.readString()!!) else null
            )
        }

        override fun newArray(size: Int): Array<ApiPersonInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiPersonInfo> = Creator()
    }
}
