/*
 * Plans journeys through the planner API, logging each request's origin to analytics and putting
 * every journey of a returned plan into the journey cache. Place reference ids come from an
 * explicit id, a stored coordinate or a fresh high-accuracy location request, so building
 * parameters can suspend on the location service and can throw its error. Saved-journey planning
 * first turns planner options into SavedJourneyInputParameters, then sends those plus some raw
 * options to the plan endpoint. Preview plans instead read mile limits from the options
 * repository.
 */
package app.journey

import android.net.Uri
import analytics.AnalyticsService
import app.android.util.toPlaceRef
import app.api.PlanService
import location.LocationSource
import java.time.Instant
import nl.dralara.domain.JourneyMile
import nl.dralara.domain.PlanOrigin
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.PlannerOptions
import nl.dralara.services.api.model.AdvertisementJourneyLeg
import nl.dralara.services.api.model.ApiJourney
import nl.dralara.services.api.model.ApiJourneyPlanItem
import nl.dralara.services.api.model.ApiPlanResponse
import nl.dralara.services.api.model.ApiPlansPreviewResponse
import nl.dralara.services.api.model.SavedJourneyInputParameters
import nl.dralara.services.library.current_location.CurrentLocationService
import nl.dralara.services.library.current_location.LocationResult2

class JourneyPlanRepository(
    private val plannerApiService: PlanService,
    private val currentLocationService: CurrentLocationService,
    private val journeysService: JourneyCache,
    private val analyticsService: AnalyticsService,
    private val extraPlannerOptionsService: PlannerOptionsRepository
) {

    // Resolves a planner location to a place reference id, asking for the current location when it isn't known yet.
    private suspend fun PlannerLocation.resolveLocationId(): String? =
        (this as? PlannerLocation.Location)?.run { id }
            ?: (this as? PlannerLocation.Current)?.run {
                // A Current location prefers its stored coordinate, and a high-accuracy fix is
                // requested only when that is null. Any PlannerLocation that is neither Location
                // nor Current resolves to null.
                latLong?.toPlaceRef()
                    ?: when (val result = currentLocationService.requestLocation(LocationSource.HighAccuracy)) {
                        is LocationResult2.RealLocationResult -> result.latLng.toPlaceRef()

                        is LocationResult2.ErrorResult -> {
                            // A failed location request is not turned into null; the exception
                            // escapes to the caller of whichever planning call needed the id.
                            throw result.exception
                        }
                    }
            }

    /**
     * Returns the same response so it can be chained after an API call. Null sections or item
     * lists are skipped, and only ApiJourneyPlanItem entries reach the cache.
     */
    private fun ApiPlanResponse.recordJourneys(): ApiPlanResponse {
        sections?.forEach { section ->
            section.items?.forEach { item ->
                if (item is ApiJourneyPlanItem) {
                    journeysService.cacheJourney(item.journey)
                }
            }
        }
        return this
    }

    suspend fun fetchPlanPage(nextUrl: String, origin: PlanOrigin): ApiPlanResponse {
        val uri = Uri.parse(nextUrl)
        // The before and after values are read only for analytics. A non-numeric value makes toInt
        // throw NumberFormatException before any request is sent.
        val before = uri.getQueryParameter("before")?.toInt()
        val after = uri.getQueryParameter("after")?.toInt()
        analyticsService.logPlanOrigin(origin, before, after)
        // The parsed Uri is rebuilt to a string and requested, and that page's journeys are cached
        // like those of any other plan.
        return plannerApiService.getPlanFromUrl(url = uri.buildUpon().build().toString()).recordJourneys()
    }

    suspend fun planSavedJourney(
        savedPlannerOptions: PlannerOptions,
        origin: PlanOrigin
    ): ApiPlanResponse {
        // No journey is passed here, so from and to must come from the options or
        // IllegalArgumentException is thrown before analytics is logged.
        val savedJourneyInputParameters = buildSavedJourneyParameters(savedPlannerOptions)

        analyticsService.logPlanOrigin(origin)

        // Travel type and the first and last mile time, speed, pickup and drop-off values are read
        // straight from the options; the rest comes from the built parameters.
        return plannerApiService.getPlan(
            from = savedJourneyInputParameters.fromLocationId,
            to = savedJourneyInputParameters.toLocationId,
            via = savedJourneyInputParameters.viaLocationId,
            dateTime = savedJourneyInputParameters.dateTime.toString(),
            travelType = savedPlannerOptions.targetDateTime.type,
            modalitiesToExclude = savedJourneyInputParameters.modalitiesToExclude,
            planWithAccessibility = savedJourneyInputParameters.planWithAccessibility,
            extraInterchangeTime = savedJourneyInputParameters.extraInterchangeTime,
            limitWalking = savedJourneyInputParameters.limitWalking,
            firstMile = savedJourneyInputParameters.firstMile,
            firstMileTime = savedPlannerOptions.extraOptions.maximumTimeFor(savedPlannerOptions.firstMile),
            firstMileSpeed = savedPlannerOptions.extraOptions.speedFor(savedPlannerOptions.firstMile),
            firstMilePickupLocation = savedPlannerOptions.firstMilePickupLocation,
            firstMileIncludeVehicleDropOff = savedPlannerOptions.firstMileIncludeVehicleDropOff,
            lastMile = savedJourneyInputParameters.lastMile,
            lastMileTime = savedPlannerOptions.extraOptions.maximumTimeFor(savedPlannerOptions.lastMile),
            lastMileSpeed = savedPlannerOptions.extraOptions.speedFor(savedPlannerOptions.lastMile),
            origin = origin.name,
            allowAlternative = savedPlannerOptions.extraOptions.allowAlternative,
            wmoType = savedJourneyInputParameters.wmoType
        ).recordJourneys()
    }

    /**
     * Build parameters for saving a journey from planner options with graceful fallbacks.
     * If the planner options give no 'from'/'to', fall back to endpoints from the provided journey.
     */
    suspend fun buildSavedJourneyParameters(
        plannerOptions: PlannerOptions,
        journey: ApiJourney? = null
    ): SavedJourneyInputParameters {
        // The sources are tried in order: the resolved option, then the first leg that is not an
        // advertisement, then an exception. For legs [ad, A→B, B→C, ad] and no option, the result
        // is A. An option that resolves to null also falls through to the journey.
        val fromLocationId = plannerOptions.from?.resolveLocationId()
            ?: journey?.legs?.firstOrNull { it !is AdvertisementJourneyLeg }?.from?.locationId
            ?: throw IllegalArgumentException("from must be present")

        // Mirrors from using the last non-advertisement leg, so the same legs give C.
        val toLocationId = plannerOptions.to?.resolveLocationId()
            ?: journey?.legs?.lastOrNull { it !is AdvertisementJourneyLeg }?.to?.locationId
            ?: throw IllegalArgumentException("to must be present")

        val modalitiesToExclude = plannerOptions.excludedModalities.map { it.name }

        val dateTime = plannerOptions.targetDateTime.dateTime?.toInstant()
        // Via is resolved after from and to, so when several are Current locations each can make
        // its own location request. An absent or unresolvable via stays null.
        val viaLocationId = plannerOptions.via?.let { it.resolveLocationId() }
        return SavedJourneyInputParameters(
            fromLocationId = fromLocationId,
            toLocationId = toLocationId,
            dateTime = dateTime ?: Instant.now(),
            viaLocationId = viaLocationId,
            planWithAccessibility = plannerOptions.extraOptions.planAccessible,
            limitWalking = plannerOptions.extraOptions.limitWalking,
            extraInterchangeTime = plannerOptions.extraOptions.extraInterchangeTime,
            firstMile = plannerOptions.firstMile.name,
            lastMile = plannerOptions.lastMile.name,
            travelType = plannerOptions.targetDateTime.type,
            allowAlternative = plannerOptions.extraOptions.allowAlternative,
            wmoType = plannerOptions.extraOptions.wmoType,
            modalitiesToExclude = modalitiesToExclude
        )
    }

    suspend fun fetchPreviewPlans(
        fromPlaceReferenceId: String,
        firstMile: JourneyMile,
        lastMile: JourneyMile,
        allowAlternative: Boolean
    ): ApiPlansPreviewResponse {
        // Preview plans are logged with the Home origin regardless of the caller.
        analyticsService.logPlanOrigin(PlanOrigin.Home)

        // Mile time and speed come from the stored extra options, not from the caller. These
        // preview journeys are not written to the journey cache.
        return extraPlannerOptionsService.getOptions().let { extraOptions ->
            ApiPlansPreviewResponse(
                journeys = plannerApiService.getPlanPreview(
                    routeId = fromPlaceReferenceId,
                    firstMileTime = extraOptions.maximumTimeFor(firstMile),
                    firstMileSpeed = extraOptions.speedFor(firstMile),
                    lastMileTime = extraOptions.maximumTimeFor(lastMile),
                    lastMileSpeed = extraOptions.speedFor(lastMile),
                    allowAlternative = allowAlternative
                )
            )
        }
    }
}
