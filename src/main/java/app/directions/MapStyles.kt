/*
 * Builds polyline options and chooses the raw map style resource for a tariff state. loadMapStyle
 * reads the theme from the context and picks one of four style resources through getMapStyleResId.
 * It then loads that resource as map style options.
 */
package app.directions

import android.content.Context
import app.android.util.isDarkTheme
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.PolylineOptions
import nl.dralara.R

/**
 * Builds polyline options through the given points
 */
internal fun createPolylineOptions(polylinePoints: List<LatLng>): PolylineOptions {
    return buildPolylineOptions(polylinePoints)
}

/**
 * Loads appropriate map style based on theme and map type
 */
internal fun loadMapStyle(
    context: Context,
    mapStyle: TariffState,
): MapStyleOptions {
    return MapStyleOptions.loadRawResourceStyle(context, resolveMapStyleResId(context, mapStyle))
}

internal fun getMapStyleResId(
    darkTheme: Boolean,
    mapStyle: TariffState,
): Int = when (mapStyle) {
    // Example: Rental with a dark theme gives the rental night style.
    TariffState.Default -> if (darkTheme) R.raw.map_style_default_night else R.raw.map_style_default_day
    TariffState.Rental -> if (darkTheme) R.raw.map_style_rental_night else R.raw.map_style_rental_day
}

private fun resolveMapStyleResId(context: Context, mapStyle: TariffState): Int {
    return getMapStyleResId(context.isDarkTheme(), mapStyle)
}

/**
 * Points are added in list order, so the line follows the list; an empty list gives options with
 * no points.
 */
private fun buildPolylineOptions(polylinePoints: List<LatLng>): PolylineOptions {
    return PolylineOptions().apply {
        polylinePoints.forEach {
            add(it)
        }
    }
}
