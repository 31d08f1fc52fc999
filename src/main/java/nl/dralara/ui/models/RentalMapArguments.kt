/*
 * Bundles the map settings, goal and optional preselection handed to the rental map, and writes
 * them to a Parcel. Each nullable field is preceded by an int flag of 0 or 1, so the reader knows
 * whether a value follows.
 */
package nl.dralara.ui.models

import android.os.Parcel
import android.os.Parcelable
import common.toRentalModality
import nl.dralara.domain.RentalMapFacility

class RentalMapArguments(
    val mapArguments: MapArguments,
    val goal: RentalMapGoal,
    val selectedRentalFacility: RentalMapFacility? = null,
    val selectedRentalModality: RentalModality? = null
) : Parcelable {

    /**
     * Precedence is the selected facility's modality, then the explicitly selected modality, then
     * Bicycle; for example, with neither set the result is Bicycle.
     */
    fun resolveModality(): RentalModality = selectedRentalFacility?.modality?.toRentalModality()
        ?: selectedRentalModality
        ?: RentalModality.Bicycle

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RentalMapArguments> {
            override fun createFromParcel(parcel: Parcel): RentalMapArguments {
                return RentalMapArguments(
                    parcel.readParcelable(RentalMapArguments::class.java.classLoader)!!,
                    RentalMapGoal.valueOf(parcel.readString()!!),
                    if (parcel.readInt() == 0) null else RentalMapFacility.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() != 0) RentalModality.valueOf(parcel.readString()!!) else null,
                )
            }

            override fun newArray(size: Int): Array<RentalMapArguments?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(mapArguments, flags)
        out.writeString(goal.name)

        // A 0 means absent and no facility data follows; createFromParcel tests the same flag
        // before reading.
        if (selectedRentalFacility == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            selectedRentalFacility.writeToParcel(out, flags)
        }

        if (selectedRentalModality == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Stored by constant name and restored with valueOf, so renaming a RentalModality
            // constant breaks restoring existing parcels.
            out.writeString(selectedRentalModality.name)
        }
    }

    override fun describeContents(): Int = 0
}
