/*
 * Pairs each transport mode with a text resource, an icon resource, an index into the planner
 * options and an analytics event.
 */
package nl.dralara.domain

import analytics.JourneyInfo
import nl.dralara.R

enum class ModalityPart(
    val textRes: Int,
    val iconRes: Int,
    val plannerOptionsIndex: Int,
    val analyticsEvent: JourneyInfo
) {
    Train(R.string.trains, R.drawable.synced_train, 1, JourneyInfo.ModalityTrainChanged),
    Bus(R.string.buses, R.drawable.bus, 0, JourneyInfo.ModalityBusChanged),
    Tram(R.string.trams, R.drawable.tram_front, 2, JourneyInfo.ModalityTramChanged),
    Subway(R.string.metros, R.drawable.subway, 3, JourneyInfo.ModalitySubwayChanged),
    Ferry(R.string.ferries, R.drawable.boat, 4, JourneyInfo.ModalityFerryChanged),
    /**
     * OnDemand and WithSurcharge use -1 as their index, outside the range 0 to 4 held by the other
     * five modes.
     */
    OnDemand(R.string.ondemand, R.drawable.wheelchair, -1, JourneyInfo.ModalityOnDemandChanged),
    WithSurcharge(R.string.withsurcharge, R.drawable.coin, -1, JourneyInfo.ModalityWithSurchargeChanged),
    ;
}
