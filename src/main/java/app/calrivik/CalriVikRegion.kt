/*
 * Holds a region's id, display name and optional image address.
 */
package app.calrivik

data class CalriVikRegion(
    val id: String,
    val name: String,
    val imageUrl: String?
)
