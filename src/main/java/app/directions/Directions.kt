/*
 * Turns a journey's legs into map markers and polylines for Compose, styling each leg by how it
 * relates to the selected leg. Both mapping methods walk the legs in order and ask each leg for
 * its LegStatus against selectedLegId. From that status they pick icons, colors, widths and dash
 * patterns. selectedLegId is mutable state read during mapping, so it must be set before these
 * composables run to affect the result.
 */
package app.directions

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import app.platform.ResourceService
import app.theme.AppTheme
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import nl.dralara.R
import ui.components.custom.NTMarkerData
import ui.components.custom.NTPolyLine

data class Directions(
    val bounds: LatLngBounds,
    val legs: List<DirectionsLeg>,
    val cancelledJourney: Boolean
) {
    /**
     * Selected leg id allows to highlight leg
     */
    var selectedLegId: String? = null

    @Composable
    fun mapToMarkers(
        withMessageMarkers: Boolean = false,
        filter: (Marker) -> Boolean = { false }
    ): List<NTMarkerData> {

        // Per leg the order is: the optional message marker, then the from marker, then the to
        // marker; two legs without messages yield four markers.
        val markers = mutableListOf<NTMarkerData>()

        legs.forEach { leg ->
            if (withMessageMarkers)
                // The filter is handed on to the message marker's conversion, and a null anywhere
                // in the chain simply adds nothing.
                leg.message?.marker?.toMarkerData(filter)?.let { markers.add(it) }

            val state: LegStatus = leg.stateFor(selectedLegId)
            var leftIconMarker: NTMarkerData = leg.fromMarkerCompose
            // An active leg gets selected icons with the extra flag set, an inactive leg gets grey
            // circles, and with no selection the leg's own markers stay unchanged.
            when (state) {
                LegStatus.Active -> leftIconMarker = leftIconMarker.
                withMarkerType(MapIcon.SelectedCircleOpen, true)
                LegStatus.InActive -> leftIconMarker = leftIconMarker.withMarkerType(MapIcon.CircleClosedGrey)
                LegStatus.Default -> {}
            }

            markers.add(leftIconMarker)

            var rightIcon = leg.toMarkerCompose
            when (state) {
                LegStatus.Active -> rightIcon = rightIcon.withMarkerType(MapIcon.SquareClosed, true)
                LegStatus.InActive -> rightIcon = rightIcon.withMarkerType(MapIcon.CircleClosedGrey)
                LegStatus.Default -> {}
            }

            markers.add(rightIcon)
        }

        return markers
    }

    @Composable
    fun mapToPolyLines(plainColors: Boolean = false, highlightActive: Boolean = false): List<NTPolyLine> {

        val polyLines = mutableListOf<NTPolyLine>()
        val walkingDash = ResourceService.pixelResource(R.dimen.directions_dash)

        legs.forEach { leg ->

            val state = leg.stateFor(selectedLegId)
            val latLngs = leg.line
            val width = ResourceService.pixelResource(
                if (state == LegStatus.Active) R.dimen.directions_on_route_width
                else R.dimen.directions_off_route_width
            )

            // Order matters: inactive grey wins over disturbance, disturbance (unless plainColors)
            // wins over the leg color, and the theme primary is the fallback.
            val color = when {
                state == LegStatus.InActive -> colorResource(R.color.directions_off_route)
                !plainColors && (leg.message != null || cancelledJourney) -> colorResource(R.color.directions_disturbance)
                leg.backgroundColor != 0 && highlightActive -> Color(leg.lineColor)
                else -> AppTheme.colors.primary
            }

            // Walking legs are dashed with equal dash and gap lengths; other legs stay solid.
            val patterns = if (leg.type == LegMode.Walking)
                listOf(Dash(walkingDash), Gap(walkingDash))
            else null

            polyLines.add(NTPolyLine(latLngs,
                color = color, zIndex = 2f, width = width, pattern = patterns))

            // The halo is drawn underneath (zIndex 1) only for the active leg, so with no
            // selection no halo appears.
            if (highlightActive)
                if (state == LegStatus.Active) {
                    polyLines.add(NTPolyLine(latLngs, color = Color(leg.backgroundColor), zIndex = 1f,
                    width = ResourceService.pixelResource(R.dimen.directions_halo_width)))
                }
        }

        return polyLines
    }
}
