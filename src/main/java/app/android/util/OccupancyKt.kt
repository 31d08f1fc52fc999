/*
 * Turns one expected occupancy level into the Android resource IDs that display it: a drawable for
 * the icon, a short label, and a spoken description for the icon. The three functions share no
 * state and can be called in any order; each is a plain lookup over the same six levels.
 */
package app.android.util

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import nl.dralara.R
import nl.dralara.services.api.model.ApiOccupancy

/**
 * The icon that shows how full a vehicle is expected to be.
 */
@DrawableRes
fun occupancyIconRes(occupancy: ApiOccupancy): Int = when (occupancy) {
    // There is no else branch, so this when, used as an expression, only compiles while it names
    // every ApiOccupancy case.
    ApiOccupancy.Unknown -> R.drawable.ic_occupancy_unknown
    ApiOccupancy.Empty -> R.drawable.ic_occupancy_empty
    ApiOccupancy.Low -> R.drawable.ic_occupancy_low
    ApiOccupancy.Medium -> R.drawable.ic_occupancy_medium
    ApiOccupancy.High -> R.drawable.ic_occupancy_high
    ApiOccupancy.Full -> R.drawable.ic_occupancy_full
}

/**
 * The short text for the occupancy, e.g. "Quiet".
 */
@StringRes
fun occupancyStringRes(occupancy: ApiOccupancy): Int = when (occupancy) {
    // These are the same six cases as the icon lookup, so any level that has an icon also has a
    // label.
    ApiOccupancy.Unknown -> R.string.occupancy_unknown
    ApiOccupancy.Empty -> R.string.occupancy_empty
    ApiOccupancy.Low -> R.string.occupancy_low
    ApiOccupancy.Medium -> R.string.occupancy_medium
    ApiOccupancy.High -> R.string.occupancy_high
    ApiOccupancy.Full -> R.string.occupancy_full
}

/**
 * The spoken description of the occupancy icon.
 */
@StringRes
fun occupancyContentDescriptionRes(occupancy: ApiOccupancy): Int = when (occupancy) {
    ApiOccupancy.Unknown -> R.string.occupancy_description_unknown
    ApiOccupancy.Empty -> R.string.occupancy_description_empty
    ApiOccupancy.Low -> R.string.occupancy_description_low
    ApiOccupancy.Medium -> R.string.occupancy_description_medium
    ApiOccupancy.High -> R.string.occupancy_description_high
    ApiOccupancy.Full -> R.string.occupancy_description_full
}
