package widget.location

import kotlinx.serialization.Serializable

/**
 * A widget location option.
 */
@Serializable
data class WidgetLocation(
    val id: String,
    val category: String? = null,
    val place: String? = null,
    val icon: String,
    val isSaved: Boolean = false,
    val label: String,
    val displayLabel: String,
    val latitude: Double? = null,
    val longitude: Double? = null,
) {
    // The entry that offers adding a new location rather than naming one
    val isAddLocation: Boolean
        get() = id == "widget_location_add"
}
