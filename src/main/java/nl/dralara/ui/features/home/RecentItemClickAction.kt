/*
 * Opens a recent item's entry; an item that is not a HomeItem.RecentItem makes the cast throw.
 */
package nl.dralara.ui.features.home

internal class RecentItemClickAction(
    private val fragment: HomeFragment,
    private val item: HomeItem,
) : () -> Unit {
    override fun invoke() {
        fragment.openRecentItemEntry(item as HomeItem.RecentItem)
    }
}
