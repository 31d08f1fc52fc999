/*
 * Maps the API location variants onto PlannerLocation subtypes. Normal locations keep their id,
 * label, coordinates, place and type. Current-location entries keep only their label, and contact
 * addresses keep only the address. Any other ApiLocation subtype yields null.
 */
@file:JvmName("PlannerOptionsKt")

package nl.dralara.domain

import nl.dralara.services.api.model.ApiCurrentLocation
import nl.dralara.services.api.model.ApiLocation
import nl.dralara.services.api.model.ApiNormalLocation
import nl.dralara.services.api.model.ContactLocationAddress

fun ApiLocation.toPlannerLocation(): PlannerLocation? =
    when (this) {
        is ApiNormalLocation ->
            toPlannerLocation()
        is ApiCurrentLocation ->
            PlannerLocation.Current(displayLabel)
        is ContactLocationAddress ->
            PlannerLocation.Address(address)
        else -> null
    }

fun ApiNormalLocation.toPlannerLocation() =
    PlannerLocation.Location(
        id = id,
        label = displayLabel,
        latLong = latLong,
        place = place,
        locationType = locationType,
    )
