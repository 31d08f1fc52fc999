/*
 * Person record decoded from JSON, passed between Android components as a Parcelable, and
 * convertible to the domain TicketPerson.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import nl.dralara.domain.TicketPerson

@JsonClass(generateAdapter = true)
data class ApiPerson(
    val fullName: String?,
    val firstName: String?,
    val lastName: String?,
    val age: Int?,
) : Parcelable {
    /**
     * A missing fullName becomes an empty string; firstName and lastName are not carried over.
     */
    fun toTicketPerson(): TicketPerson = TicketPerson(
        fullName = fullName ?: "",
        age = age,
    )

    /**
     * Write order must match the read order in createFromParcel exactly; age uses a presence flag,
     * so 30 writes the ints 1 then 30 and null writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fullName)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        if (age != null) {
            parcel.writeInt(1)
            parcel.writeInt(age)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ApiPerson> {
        override fun createFromParcel(parcel: Parcel): ApiPerson {
            return ApiPerson(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<ApiPerson?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiPerson> = Creator()
    }
}
