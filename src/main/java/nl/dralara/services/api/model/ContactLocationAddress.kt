/*
 * Defines a contact's address as a location type that Moshi can read and write and that can be
 * passed through Android Parcels. writeToParcel and the CREATOR below must handle the fields in
 * the same order, because a Parcel is read back strictly in the order it was written. When type
 * and latLong are not given, they default to ContactsAddress and null.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContactLocationAddress(
    override val type: ApiLocationType = ApiLocationType.ContactsAddress,
    val id: String,
    override val label: String,
    override val displayLabel: String,
    override val latLong: LatLng? = null,
    val address: String,
    val photo: String?
    ): ApiLocation(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Stores type by its enum name, and createFromParcel turns it back with valueOf. The field
     * order here must match the reads in createFromParcel exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.type.name)
        dest.writeString(this.id)
        dest.writeString(this.label)
        dest.writeString(this.displayLabel)
        dest.writeParcelable(this.latLong, flags)
        dest.writeString(this.address)
        dest.writeString(this.photo)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ContactLocationAddress> = object :
            Parcelable.Creator<ContactLocationAddress> {
            override fun createFromParcel(parcel: Parcel): ContactLocationAddress {
                // Each non-null string is asserted with !!, so a Parcel holding null in one of
                // those places throws. Only photo is read as nullable.
                return ContactLocationAddress(
                    ApiLocationType.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readParcelable(ContactLocationAddress::class.java.classLoader),
                    parcel.readString()!!,
                    parcel.readString()
                )
            }

            // Lets the Parcel machinery allocate arrays of this type, with every slot null at
            // first.
            override fun newArray(size: Int): Array<ContactLocationAddress?> {
                return arrayOfNulls(size)
            }
        }
    }

}
