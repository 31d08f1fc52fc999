/*
 * Opens a route item's entry on click; an item that is not a HomeItem.RouteItem makes the cast
 * throw.
 */
package nl.dralara.ui.features.home

internal class RouteItemClickAction(
    private val fragment: HomeFragment,
    private val item: HomeItem,
) : () -> Unit {
    override fun invoke() {
        fragment.openRouteItemEntry(item as HomeItem.RouteItem)
    }
}
