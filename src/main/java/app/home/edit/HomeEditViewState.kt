/*
 * Holds the three lists produced by one load of user items.
 */
package app.home.edit

data class HomeEditViewState(
    val locations: List<HomeEditLocationItem>,
    val stops: List<HomeEditStopItem>,
    val routes: List<HomeEditRouteItem>,
)
