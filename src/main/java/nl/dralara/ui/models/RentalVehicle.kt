/*
 * Represents the vehicle of a rental, with its position and optional lock details. It is parceled
 * with a 0/1 flag ahead of the lock data.
 */
package nl.dralara.ui.models

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import nl.dralara.services.api.model.ApiReservationLockType

data class RentalVehicle(
    val id: String,
    val name: String,
    val latLng: LatLng,
    val lockData: LockData?,
) : Parcelable {

    /**
     * Computed once at construction and true only when lock data exists and its type is Online. It
     * is not a constructor property, so equals ignores it and copy recomputes it.
     */
    val isOnline: Boolean = lockData?.let { it.lockType == ApiReservationLockType.Online } ?: false

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RentalVehicle> {
            override fun createFromParcel(parcel: Parcel): RentalVehicle {
                return RentalVehicle(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readParcelable(RentalVehicle::class.java.classLoader)!!,
                    if (parcel.readInt() == 0) null else LockData.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<RentalVehicle?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * RentalContext writes this inline with no presence flag, so a vehicle there is never null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeParcelable(latLng, flags)

        if (lockData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            lockData.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int = 0
}
