/*
 * Bundles a rental modality type with a map position into one Parcelable value. writeToParcel
 * stores the type by its constant name and the position as a nested Parcelable, and the private
 * creator reads them back in that same order. equals and hashCode both use the two fields, so
 * equal contents give equal hashes.
 */
package nl.dralara.ui.features.planner.select_shared

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

import nl.dralara.services.api.model.ApiRentalModalityType

class NortaLioArgs(
    val rentalModalityType: ApiRentalModalityType,
    val latLng: LatLng
) : Parcelable {

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NortaLioArgs) return false

        if (rentalModalityType != other.rentalModalityType) return false
        if (latLng != other.latLng) return false

        return true
    }

    override fun hashCode() = 31 * rentalModalityType.hashCode() + latLng.hashCode()

    override fun toString() = "NortaLioArgs(" +
            "rentalModalityType=$rentalModalityType, " +
            "latLng=$latLng)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This is read back with valueOf, which throws for a name that no longer exists in the
        // enum.
        dest.writeString(rentalModalityType.name)
        dest.writeParcelable(latLng, flags)
    }

    private object NortaLioArgsCreator : Parcelable.Creator<NortaLioArgs> {
        override fun createFromParcel(parcel: Parcel) = NortaLioArgs(
            ApiRentalModalityType.valueOf(parcel.readString()!!),
            parcel.readParcelable(NortaLioArgs::class.java.classLoader)!!
        )

        override fun newArray(size: Int) = arrayOfNulls<NortaLioArgs?>(size)
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, which is where Android's unparcelling looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<NortaLioArgs> = NortaLioArgsCreator
    }
}
