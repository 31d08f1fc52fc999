/*
 * Holds one person on a cart as received from the API, with every field nullable, and lets it
 * travel between Android components as a Parcel. The Parcel constructor reads fields in exactly
 * the order writeToParcel writes them, so adding or reordering a field means changing both
 * together. Age and gender are each preceded by an int flag, 0 for absent and 1 for present, so
 * that null survives the round trip.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass
import android.os.Parcel
import android.os.Parcelable
import nl.dralara.domain.Gender

@JsonClass(generateAdapter = true)
data class ApiCartPerson(
    val id: String?,
    val firstName: String?,
    val lastName: String?,
    val age: Int?,
    val dateOfBirth: String?,
    val gender: Gender?,
    val phoneNumber: String?,
    val email: String?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() != 0) Gender.valueOf(parcel.readString()!!) else null,
        parcel.readString(),
        parcel.readString()
    )

    /**
     * True when any field other than id is set; a person carrying only an id counts as having no
     * personal data.
     */
    fun hasPersonalData(): Boolean {
        return firstName != null || lastName != null || age != null || dateOfBirth != null || gender != null || phoneNumber != null || email != null;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(firstName)
        dest.writeString(lastName)
        if(age == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(age)
        }
        dest.writeString(dateOfBirth)
        if(gender == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeString(gender.name)
        }
        dest.writeString(phoneNumber)
        dest.writeString(email)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ApiCartPerson> {
        override fun createFromParcel(parcel: Parcel): ApiCartPerson {
            return ApiCartPerson(parcel)
        }

        override fun newArray(size: Int): Array<ApiCartPerson?> {
            return arrayOfNulls(size)
        }
    }
}
