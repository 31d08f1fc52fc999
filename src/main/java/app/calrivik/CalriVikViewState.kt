/*
 * Pairs the mapped region list with the mapped most-sold product rows.
 */
package app.calrivik

data class CalriVikViewState(
    val regions: List<CalriVikRegion>,
    val mostSold: List<CalriVikItem>
)
