package app.calrivik

/**
 * regions holds the API region names joined with ", ", or null when the API gives none.
 */
data class CalriVikItem(
    val id: String,
    val icons: List<*>,
    val name: String,
    val regions: String?,
    val price: String
)
