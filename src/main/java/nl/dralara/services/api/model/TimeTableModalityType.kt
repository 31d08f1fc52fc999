/*
 * Lists the transport kinds a timetable entry can have. Each kind is tied to a small icon, a
 * map-marker image and an accessibility description string resource.
 */
package nl.dralara.services.api.model

import nl.dralara.R

enum class TimeTableModalityType(val imageId: Int, val markerImageId: Int, val contentDescriptionId: Int) {
    Bus(R.drawable.ic_car_24, R.drawable.ic_car_marker, R.string.accessibility_time_table_modality_bus),
    Ferry(R.drawable.ic_boat_24, R.drawable.ic_boat_marker, R.string.accessibility_time_table_modality_ferry),
    Subway(R.drawable.ic_subway_24, R.drawable.ic_subway_marker, R.string.accessibility_time_table_modality_subway),
    Train(R.drawable.ic_train_regional_24, R.drawable.ic_train_regional_marker, R.string.accessibility_time_table_modality_train),
    Tram(R.drawable.ic_tram_24, R.drawable.ic_tram_marker, R.string.accessibility_time_table_modality_tram),
    /**
     * Unknown uses its small icon as its marker image too, because no separate marker drawable is
     * given.
     */
    Unknown(R.drawable.ic_flying_saucer_24, R.drawable.ic_flying_saucer_24, R.string.accessibility_time_table_modality_unknown);
}
