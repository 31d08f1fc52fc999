/*
 * Opens a stop item on click; an item that is not a HomeItem.StopItem makes the cast throw.
 */
package nl.dralara.ui.features.home

internal class StopItemClickAction(
    private val fragment: HomeFragment,
    private val item: HomeItem,
) : () -> Unit {
    override fun invoke() {
        fragment.openStopItem(item as HomeItem.StopItem)
    }
}
