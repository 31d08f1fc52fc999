/*
 * Bundles the map arguments, goal and optional selections for the rental facilities screen, and
 * parcels them by hand. writeToParcel and CREATOR.createFromParcel must keep the same field order:
 * map arguments, then the goal name, then, for each optional field, an int flag followed by its
 * value only when the flag is 1. Equality, hashing and toString cover all four constructor
 * properties.
 */
package nl.dralara.ui.features.rental.domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import androidx.compose.runtime.Stable

import app.journey.toRentalModality

import nl.dralara.domain.RentalMapFacility

@Stable
class RentalFacilitiesArguments(
    val mapArguments: MapArguments,
    val goal: RentalFacilitiesGoal,
    val selectedRentalFacility: RentalMapFacility? = null,
    val selectedRentalModality: RentalModality? = null,
) : Parcelable {
    /**
     * Prefers the selected facility's modality, then the explicitly selected modality, then
     * Bicycle; for example, with no facility and a null modality the result is Bicycle.
     */
    val resolvedRentalModality: RentalModality
        get() = selectedRentalFacility
            ?.modality
            ?.toRentalModality()
            ?: selectedRentalModality
            ?: RentalModality.Bicycle

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(mapArguments, flags)
        // The goal is stored by its enum name and read back with valueOf, which throws if the name
        // matches no constant.
        dest.writeString(goal.name)

        // A 0 or 1 presence flag comes before each nullable field, so the reader knows whether a
        // value follows.
        if (selectedRentalFacility == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Written without a class header, so the reader must use RentalMapFacility's own
            // creator, as createFromParcel does.
            selectedRentalFacility.writeToParcel(dest, flags)
        }

        if (selectedRentalModality == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(selectedRentalModality.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RentalFacilitiesArguments) return false

        if (mapArguments != other.mapArguments) return false
        if (goal != other.goal) return false
        if (selectedRentalFacility != other.selectedRentalFacility) return false
        if (selectedRentalModality != other.selectedRentalModality) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mapArguments.hashCode()
        result = 31 * result + goal.hashCode()
        result = 31 * result + (selectedRentalFacility?.hashCode() ?: 0)
        result = 31 * result + (selectedRentalModality?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RentalFacilitiesArguments(mapArguments=$mapArguments, goal=$goal, selectedRentalFacility=$selectedRentalFacility, selectedRentalModality=$selectedRentalModality)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RentalFacilitiesArguments> = object : Parcelable.Creator<RentalFacilitiesArguments> {
            // Reads in the same order as writeToParcel; the non-null assertions throw if the map
            // arguments or the goal name are missing.
            override fun createFromParcel(parcel: Parcel): RentalFacilitiesArguments {
                return RentalFacilitiesArguments(
                    mapArguments = parcel.readParcelable(RentalFacilitiesArguments::class.java.classLoader)!!,
                    goal = RentalFacilitiesGoal.valueOf(parcel.readString()!!),
                    selectedRentalFacility = parcel.takeIf { it.readInt() != 0 }?.let { parcelableCreator<RentalMapFacility>().createFromParcel(it) },
                    selectedRentalModality = parcel.takeIf { it.readInt() != 0 }?.let { RentalModality.valueOf(it.readString()!!) }
                )
            }

            override fun newArray(size: Int): Array<RentalFacilitiesArguments?> {
                return arrayOfNulls(size)
            }
        }
    }
}
