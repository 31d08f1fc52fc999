/*
 * Holds composable lambdas as vals of a singleton object, so each lambda is created once and the
 * same instance is reused on every access. Each lambda delegates to a composable function in a
 * nested object, and the preview builds a leg pager from sample data.
 */
package app.journey.leg

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.directions.Directions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import nl.dralara.R

/**
 * Shared composable lambdas for the journey leg composables and their preview.
 */
object JourneyLegSingletons {
    val iconContent: @Composable () -> Unit = {
        IconContent.drawIcon()
    }
    
    private val legPreviewContent: @Composable () -> Unit = {
        LegPreviewContent.drawPreview()
    }
    
    object IconContent {
        @Composable
        fun drawIcon() {
            // With contentDescription null, accessibility services treat the pin as decorative and
            // do not announce it.
            Image(
                painter = painterResource(id = R.drawable.pin_small),
                contentDescription = null,
            )
        }
    }
    
    object LegPreviewContent {
        @Composable
        fun drawPreview() {
            // selected = 1 marks the second sample leg as the current page. The directions have
            // zero-size bounds at the origin and isAvailable false, and each callback ignores its
            // argument.
            JourneyLegPager(
                        legItems = LegItems(
                                legs = getSampleLegItems(),
                                selected = 1,
                                directions = Directions(
                                    bounds = LatLngBounds(LatLng(0.0, 0.0), LatLng(0.0, 0.0)),
                                    polylines = emptyList(),
                                    isAvailable = false
                                ),
                            ),
                        onPageChange = { _ -> },
                        onStationLongClick = {  },
                        onNavigationClick = { _ -> },
                        onStopInfo = { }
                    )
        }
    }
}
