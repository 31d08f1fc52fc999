/*
 * Embeds an OsmMapController map in a FrameLayout through AndroidView, in a journey detail variant
 * and a journey leg variant. Both attach the map in AndroidView's update block and report
 * completion through onMapLoaded.
 */
package ui.components.custom

import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import app.directions.Directions
import app.directions.OsmMapController

@Composable
fun OpenStreetMapJourneyDetail(
    modifier: Modifier,
    osmHelper: OsmMapController,
    fragment: Fragment,
    onMapLoaded: () -> Unit,
    directions: Directions?
) {
    AndroidView(
        factory = { FrameLayout(it) },
        modifier = modifier,
        update = {
            osmHelper.attachMapView(fragment, it, null) {
                // Setup, directions and onMapLoaded run only while the fragment is visible;
                // requireContext throws if the fragment is not attached.
                if (fragment.isVisible) {
                    osmHelper.setupMap(fragment.requireContext())
                    directions?.let { directions ->
                        osmHelper.showDirections( directions, false, false)
                    }

                    onMapLoaded()
                }
            }
        }
    )
}

@Composable
fun OpenStreetMapJourneyLeg(
    osmHelper: OsmMapController,
    fragment: Fragment,
    markerClickListener: (Any?) -> Boolean,
    onMapLoaded: (OsmMapController) -> Unit
) {
    AndroidView(
        factory = { FrameLayout(it) },
        modifier = Modifier.fillMaxWidth(),
        update = {
            osmHelper.attachMapView(fragment, it, markerClickListener) {
                // Unlike the detail map, this callback has no visibility check and hands the
                // controller back to the caller.
                onMapLoaded(osmHelper)
            }
        }
    )

}
