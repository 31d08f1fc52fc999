/*
 * Reverses a route item's entry on long click; an item that is not a HomeItem.RouteItem makes the
 * cast throw.
 */
package nl.dralara.ui.features.home

internal class RouteItemLongClickAction(
    private val fragment: HomeFragment,
    private val item: HomeItem,
) : () -> Unit {
    override fun invoke() {
        fragment.reverseRouteItemEntry(item as HomeItem.RouteItem)
    }
}
