/*
 * Describes one shared-vehicle location or asset for the planner as a Parcelable data class,
 * holding its availability, opening state, colours, position and rental modality. writeToParcel
 * writes every field in a fixed order, and the private creator reads them back in exactly that
 * order. Any field that is added, removed or reordered must therefore change both methods
 * together. Booleans travel as the ints 1 and 0, enums as their constant names, and the nullable
 * max speed as a presence flag followed by the value.
 */
package nl.dralara.ui.features.planner.select_shared

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.parcelableCreator

import nl.dralara.domain.A11yText
import nl.dralara.services.api.model.ApiRentalFacilityType
import nl.dralara.ui.features.rental.domain.RentalModality

data class SharedVehicles(
    val facilityId: String,
    val assetId: String?,
    val title: String,
    val available: Int,
    val upToDate: Boolean,
    val openedNow: Boolean,
    val maxSpeed: Int?,
    val type: ApiRentalFacilityType,
    val distanceText: A11yText,
    val paymentMethod: String,
    val openingSummary: String,
    val primaryColor: Int,
    val secondaryColor: Int,
    val latLng: LatLng,
    val modality: RentalModality,
    val provider: String,
    val mustReturnToSameStation: Boolean,
    val isSelected: Boolean
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(facilityId)
        dest.writeString(assetId)
        dest.writeString(title)
        dest.writeInt(available)
        dest.writeInt(if (upToDate) 1 else 0)
        dest.writeInt(if (openedNow) 1 else 0)
        // Presence flag for the nullable max speed, followed by its value when set
        dest.writeInt(if (maxSpeed == null) 0 else 1)
        if (maxSpeed != null) {
            dest.writeInt(maxSpeed)
        }
        dest.writeString(type.name)
        // Writes the distance text inline without a class name, which is why reading uses the
        // A11yText creator directly instead of readParcelable.
        distanceText.writeToParcel(dest, flags)
        dest.writeString(paymentMethod)
        dest.writeString(openingSummary)
        dest.writeInt(primaryColor)
        dest.writeInt(secondaryColor)
        dest.writeParcelable(latLng, flags)
        dest.writeString(modality.name)
        dest.writeString(provider)
        dest.writeInt(if (mustReturnToSameStation) 1 else 0)
        dest.writeInt(if (isSelected) 1 else 0)
    }

    private object SharedVehiclesCreator : Parcelable.Creator<SharedVehicles> {
        override fun createFromParcel(parcel: Parcel): SharedVehicles {
            // The !! asserts turn a null string into a NullPointerException, for example when the
            // parcel is misaligned against writeToParcel.
            val facilityId = parcel.readString()!!
            val assetId = parcel.readString()
            val title = parcel.readString()!!
            val available = parcel.readInt()
            // Any nonzero int reads as true, matching the 1 and 0 written for booleans.
            val upToDate = parcel.readInt() != 0
            val openedNow = parcel.readInt() != 0
            // Mirrors the presence flag: a 0 means null with no value to read, otherwise the next
            // int is the speed, so a 1 followed by 25 gives 25.
            val maxSpeed = if (parcel.readInt() == 0) null else parcel.readInt()
            // valueOf throws IllegalArgumentException if the stored name is not a constant of the
            // enum.
            val type = ApiRentalFacilityType.valueOf(parcel.readString()!!)
            val distanceText = parcelableCreator<A11yText>().createFromParcel(parcel)!!
            val paymentMethod = parcel.readString()!!
            val openingSummary = parcel.readString()!!
            val primaryColor = parcel.readInt()
            val secondaryColor = parcel.readInt()
            val latLng = parcel.readParcelable<LatLng>(SharedVehicles::class.java.classLoader)!!
            val modality = RentalModality.valueOf(parcel.readString()!!)
            val provider = parcel.readString()!!
            val mustReturnToSameStation = parcel.readInt() != 0
            val isSelected = parcel.readInt() != 0
            return SharedVehicles(
                facilityId = facilityId,
                assetId = assetId,
                title = title,
                available = available,
                upToDate = upToDate,
                openedNow = openedNow,
                maxSpeed = maxSpeed,
                type = type,
                distanceText = distanceText,
                paymentMethod = paymentMethod,
                openingSummary = openingSummary,
                primaryColor = primaryColor,
                secondaryColor = secondaryColor,
                latLng = latLng,
                modality = modality,
                provider = provider,
                mustReturnToSameStation = mustReturnToSameStation,
                isSelected = isSelected
            )
        }

        override fun newArray(size: Int): Array<SharedVehicles?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Exposed as a static field because Android looks up CREATOR that way when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SharedVehicles> = SharedVehiclesCreator
    }
}
