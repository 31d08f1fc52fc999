/*
 * Holds the journey planner's immutable settings (endpoints, optional via point, target time,
 * extra options and first/last mile choices) and parcels them between Android components. Every
 * mutator builds a new instance through copy, and most hand changes to the extra options over to
 * ExtraPlannerOptions. The receiver is never changed, so callers must keep the returned object.
 */
package nl.dralara.domain

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import kotlinx.parcelize.Parcelize
import nl.dralara.database.entity.ExtraPlannerOptions
import nl.dralara.database.entity.JourneyMileModality
import nl.dralara.services.api.model.WmoType

@Parcelize
data class PlannerOptions(
    val from: PlannerLocation? = null,
    val to: PlannerLocation? = null,
    val via: PlannerLocation? = null,
    val targetDateTime: TargetDateTime = TargetDateTime(),
    val extraOptions: ExtraPlannerOptions = ExtraPlannerOptions(),
    val firstMile: JourneyMile = JourneyMile.Walking,
    val lastMile: JourneyMile = JourneyMile.Walking,
    val selectedJourneyMilesValidated: Boolean = true,
    val userRoute: UserRouteOptions? = null,
    val firstMilePickupLocation: String? = null,
    val firstMileIncludeVehicleDropOff: Boolean? = null,
) : Parcelable {
    /**
     * Swaps only the endpoints. Via, time and every other option stay as they are, so a route
     * A→via→B becomes B→via→A.
     */
    fun copySwapped(): PlannerOptions = copy(from = to, to = from)

    fun copyWithAllowAlternative(newValue: Boolean): PlannerOptions =
        copy(extraOptions = extraOptions.copy(allowAlternative = newValue))

    /**
     * Refreshes the coordinates of each endpoint that is a PlannerLocation.Current and leaves
     * fixed locations alone. With a null fix the same instance is returned, so the coordinates
     * already stored stay.
     */
    fun copyWithCurrentLocationLatLngIfAvailable(currentLocation: LatLng?): PlannerOptions {
        if (currentLocation == null) return this

        // The as? cast falls back to the old value for a null or non-Current endpoint. For
        // example, from = Location and to = Current yields a new to only.
        val newFrom = (from as? PlannerLocation.Current)?.copy(latLong = currentLocation) ?: from
        val newTo = (to as? PlannerLocation.Current)?.copy(latLong = currentLocation) ?: to
        val newVia = (via as? PlannerLocation.Current)?.copy(latLong = currentLocation) ?: via

        return copy(from = newFrom, to = newTo, via = newVia)
    }

    fun copyWithExtraInterchangeTime(newValue: Int): PlannerOptions =
        copy(extraOptions = extraOptions.copy(extraInterchangeTime = newValue))

    fun copyWithLimitWalking(newValue: Boolean): PlannerOptions =
        copy(extraOptions = extraOptions.copy(limitWalking = newValue))

    fun copyWithModality(
        modality: ModalityPart,
        isEnabled: Boolean,
    ): PlannerOptions =
        copy(extraOptions = extraOptions.copyWithModality(modality, isEnabled))

    fun copyWithModalityChoices(newValues: Map<ModalityPart, Boolean>): PlannerOptions =
        copy(extraOptions = extraOptions.copyWithModalityChoices(newValues))

    fun copyWithPlanAccessible(newValue: Boolean): PlannerOptions =
        copy(extraOptions = extraOptions.copy(planAccessible = newValue))

    fun copyWithSpeed(
        newValue: Float,
        forModality: JourneyMileModality,
    ): PlannerOptions =
        copy(extraOptions = extraOptions.copyWithSpeed(newValue, forModality))

    fun copyWithTime(
        newValue: Float,
        forModality: JourneyMileModality,
    ): PlannerOptions =
        copy(extraOptions = extraOptions.copyWithTime(newValue, forModality))

    fun copyWithWMOType(newValue: WmoType?): PlannerOptions =
        copy(extraOptions = extraOptions.copy(wmoType = newValue))

    /**
     * These getters read straight from extraOptions, so they always match its values. Parcelize
     * writes only constructor properties, so these are not stored in the parcel.
     */
    val excludedModalities: List<ModalityPart>
        get() = extraOptions.excludedModalities

    val numberOfNonDefaultExtraOptionValues: Int
        get() = extraOptions.numberOfNonDefaultExtraOptionValues

    fun isModalityEnabled(modality: ModalityPart): Boolean = extraOptions.isModalityEnabled(modality)
}
