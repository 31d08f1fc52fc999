package app.journey.leg

import com.google.android.gms.maps.model.LatLngBounds
import nl.dralara.domain.NavigationParams
import nl.dralara.domain.StopTime
import nl.dralara.services.moshi.ApiColor
import ui.components.nativecomposable.IconType
import nl.dralara.ui.features.journey.detail.JourneyItem

/**
 * Data class, so equality and copy() cover every field. stopColor, disturbanceId,
 * navigationParams and occupancy (an occupancy icon) default to null and may be omitted. bounds has no default and must always be
 * given.
 */
data class LegItem(
                        val id: String,
                        val time: StopTime,
                        val legType: LegStopPosition,
                        val platform: String?,
                        val label: String,
                        val operator: JourneyItem.Operator?,
                        val transferDescription: String?,
                        val icon: IconType,
                        val lineType: LegLineStyle,
                        val line: LegItemLine?,
                        val stopColor: ApiColor? = null,
                        val bounds: LatLngBounds,
                        val stopInfoButtonLabel: String?,
                        val locationId: String?,
                        val contentDescription: String,
                        val disturbanceId: String? = null,
                        val navigationParams: NavigationParams? = null,
                        val occupancy: Int? = null,
)
