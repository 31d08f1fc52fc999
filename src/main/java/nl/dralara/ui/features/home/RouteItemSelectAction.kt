/*
 * Asks the view model to load journeys for a route item; an item that is not a HomeItem.RouteItem
 * makes the cast throw.
 */
package nl.dralara.ui.features.home

internal class RouteItemSelectAction(
    private val fragment: HomeFragment,
    private val item: HomeItem,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.loadRouteJourneys(item as HomeItem.RouteItem)
    }
}
