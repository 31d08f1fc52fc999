/*
 * Carries planner options, the plan's origin and two flags through Android parcels. writeToParcel
 * and the CREATOR must handle the fields in the same order: the options, the origin name, then the
 * two flags as ints. Reordering only one side would misread every later field. Equality and
 * hashing cover all four fields.
 */
package nl.dralara.domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

class PlannerInfo(
    val plannerOptions: PlannerOptions,
    val planOrigin: PlanOrigin,
    val useSavedExtraOptions: Boolean = true,
    val isExtraOptionsSavingEnabled: Boolean = true,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlannerInfo> = object : Parcelable.Creator<PlannerInfo> {
            // Reads the fields in the exact order writeToParcel wrote them. The options are
            // rebuilt with the PlannerOptions creator directly, because no class name was written
            // before them. The origin is restored by enum name, so valueOf throws if the stored
            // name matches no constant. Any non-zero int counts as true.
            override fun createFromParcel(parcel: Parcel): PlannerInfo {
                return PlannerInfo(
                    plannerOptions = parcelableCreator<PlannerOptions>().createFromParcel(parcel),
                    planOrigin = PlanOrigin.valueOf(parcel.readString()!!),
                    useSavedExtraOptions = parcel.readInt() != 0,
                    isExtraOptionsSavingEnabled = parcel.readInt() != 0,
                )
            }
            override fun newArray(size: Int): Array<PlannerInfo?> { return arrayOfNulls(size) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlannerInfo) return false
        if (plannerOptions != other.plannerOptions) return false
        if (planOrigin != other.planOrigin) return false
        if (useSavedExtraOptions != other.useSavedExtraOptions) return false
        if (isExtraOptionsSavingEnabled != other.isExtraOptionsSavingEnabled) return false
        return true
    }

    override fun hashCode(): Int {
        var result = plannerOptions.hashCode()
        // Each field is folded in with the usual factor 31, so two infos that are equal field by
        // field also hash equal, as equals requires.
        result = 31 * result + planOrigin.hashCode()
        result = 31 * result + useSavedExtraOptions.hashCode()
        result = 31 * result + isExtraOptionsSavingEnabled.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlannerInfo(" +
                "plannerOptions=$plannerOptions, " +
                "planOrigin=$planOrigin, " +
                "useSavedExtraOptions=$useSavedExtraOptions, " +
                "isExtraOptionsSavingEnabled=$isExtraOptionsSavingEnabled" +
                ")"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        plannerOptions.writeToParcel(dest, flags)
        dest.writeString(planOrigin.name)
        dest.writeInt(if (useSavedExtraOptions) 1 else 0)
        dest.writeInt(if (isExtraOptionsSavingEnabled) 1 else 0)
    }
}
