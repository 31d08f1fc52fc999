/*
 * Holds a journey-planning request as it travels through JSON and Android parcels, and turns it
 * into the domain PlannerOptions. toPlannerOptions maps each location, puts the optional instant
 * into a UTC TargetDateTime, and turns the exclusion list into an on or off flag for each modality
 * part.
 */
package nl.dralara.services.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import nl.dralara.database.entity.ExtraPlannerOptions
import nl.dralara.domain.JourneyMile
import nl.dralara.domain.ModalityPart
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.PlannerOptions
import nl.dralara.domain.TargetDateTime
import nl.dralara.domain.TargetDateTimeType
import java.time.Instant
import java.time.ZoneOffset

@Parcelize
@JsonClass(generateAdapter = true)
data class ApiPlannerOptions(
    val from: ApiPlannerLocation,
    val to: ApiPlannerLocation,
    val via: ApiPlannerLocation?,
    val modalitiesToExclude: List<ApiModalities>?,
    val planWithAccessibility: Boolean?,
    val limitWalking: Boolean?,
    val extraInterchangeTime: Int,
    val firstMile: JourneyMile,
    val lastMile: JourneyMile,
    val travelType: TargetDateTimeType?,
    val dateTime: Instant?,
) : Parcelable {

    /**
     * Nullable booleans collapse here, so a null limitWalking or planWithAccessibility plans the
     * same as false.
     */
    fun toPlannerOptions() = PlannerOptions(
        from = from.toPlannerLocation(),
        to = to.toPlannerLocation(),
        via = via?.toPlannerLocation(),
        targetDateTime = travelType?.let {
            // Without a travelType, TargetDateTime keeps its default type. Both branches fix
            // dateTime to UTC, and a null dateTime stays null.
            TargetDateTime(
                type = it,
                dateTime = dateTime?.atOffset(ZoneOffset.UTC)
            )
        } ?: TargetDateTime(dateTime = dateTime?.atOffset(ZoneOffset.UTC)),
        extraOptions = ExtraPlannerOptions(
            modalityOptions = ModalityPart.entries.associateWith { part ->
                val modality = when(part) {
                    // The when has no else, so a new ModalityPart entry will not compile until it
                    // gets a branch mapping it to an API modality.
                    ModalityPart.Bus -> ApiModalities.Bus
                    ModalityPart.Ferry -> ApiModalities.Ferry
                    ModalityPart.Subway -> ApiModalities.Subway
                    ModalityPart.Train -> ApiModalities.Train
                    ModalityPart.Tram -> ApiModalities.Tram
                    ModalityPart.OnDemand -> ApiModalities.OnDemand
                    ModalityPart.WithSurcharge -> ApiModalities.WithSurcharge
                }
                // A part stays enabled unless its modality is excluded, and a null list enables
                // every part. For example, excluding [Bus] maps Bus to false and every other part
                // to true.
                modality !in (modalitiesToExclude ?: emptyList())
            },
            limitWalking = limitWalking == true,
            planAccessible = planWithAccessibility == true,
            extraInterchangeTime = extraInterchangeTime,
        ),
        firstMile = firstMile,
        lastMile = lastMile,
    )
}
