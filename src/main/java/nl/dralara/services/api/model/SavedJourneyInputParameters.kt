/*
 * Holds the full set of planner inputs for a saved journey as read-only properties that can go
 * into an Android Parcel and, through SavedJourneyInputParametersJsonAdapter, into JSON. Nine
 * properties override members of ApiBasePlannerOptions and four more belong only to this class.
 * Equality, hashing and the text form are written by hand over all thirteen properties, so two
 * instances built from the same inputs compare equal and hash alike.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.time.Instant
import kotlinx.parcelize.Parcelize
import nl.dralara.domain.TargetDateTimeType

/**
 * Parcelize supplies Parcel writing and reading for the constructor properties, and JsonClass
 * marks the class for a Moshi adapter, so any new property must be a constructor parameter to be
 * carried by both.
 */
@Parcelize
@JsonClass(generateAdapter = true)
class SavedJourneyInputParameters(
    override val fromLocationId: String,
    override val toLocationId: String,
    override val viaLocationId: String?,
    override val extraInterchangeTime: Int,
    override val modalitiesToExclude: List<String>,
    override val planWithAccessibility: Boolean,
    override val limitWalking: Boolean,
    override val firstMile: String,
    override val lastMile: String,
    val dateTime: Instant,
    val travelType: TargetDateTimeType?,
    val allowAlternative: Boolean,
    val wmoType: WmoType?
) : ApiBasePlannerOptions(), Parcelable {

    /**
     * Compares all thirteen properties in declaration order. modalitiesToExclude is compared by
     * list content, and each nullable property matches when both sides are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SavedJourneyInputParameters) return false

        if (fromLocationId != other.fromLocationId) return false
        if (toLocationId != other.toLocationId) return false
        if (viaLocationId != other.viaLocationId) return false
        if (extraInterchangeTime != other.extraInterchangeTime) return false
        if (modalitiesToExclude != other.modalitiesToExclude) return false
        if (planWithAccessibility != other.planWithAccessibility) return false
        if (limitWalking != other.limitWalking) return false
        if (firstMile != other.firstMile) return false
        if (lastMile != other.lastMile) return false
        if (dateTime != other.dateTime) return false
        if (travelType != other.travelType) return false
        if (allowAlternative != other.allowAlternative) return false
        if (wmoType != other.wmoType) return false

        return true
    }

    /**
     * Folds the properties in the same order as equals with the 31 multiplier, using 0 for a null
     * nullable property. For example, two properties alone would give 31 * h(fromLocationId) +
     * h(toLocationId). A property added to equals but not here, or the reverse, breaks the rule
     * that equal objects hash equally.
     */
    override fun hashCode(): Int {
        var result = fromLocationId.hashCode()
        result = 31 * result + toLocationId.hashCode()
        result = 31 * result + (viaLocationId?.hashCode() ?: 0)
        result = 31 * result + extraInterchangeTime.hashCode()
        result = 31 * result + modalitiesToExclude.hashCode()
        result = 31 * result + planWithAccessibility.hashCode()
        result = 31 * result + limitWalking.hashCode()
        result = 31 * result + firstMile.hashCode()
        result = 31 * result + lastMile.hashCode()
        result = 31 * result + dateTime.hashCode()
        result = 31 * result + (travelType?.hashCode() ?: 0)
        result = 31 * result + allowAlternative.hashCode()
        result = 31 * result + (wmoType?.hashCode() ?: 0)
        return result
    }

    /**
     * Names every property, and a null nullable property prints as null.
     */
    override fun toString(): String =
        "SavedJourneyInputParameters(fromLocationId=" + fromLocationId + ", toLocationId=" + toLocationId +
            ", viaLocationId=" + viaLocationId + ", extraInterchangeTime=" + extraInterchangeTime +
            ", modalitiesToExclude=" + modalitiesToExclude + ", planWithAccessibility=" + planWithAccessibility +
            ", limitWalking=" + limitWalking + ", firstMile=" + firstMile + ", lastMile=" + lastMile +
            ", dateTime=" + dateTime + ", travelType=" + travelType + ", allowAlternative=" + allowAlternative +
            ", wmoType=" + wmoType + ")"

}
