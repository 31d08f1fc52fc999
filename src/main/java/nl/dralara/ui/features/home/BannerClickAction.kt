/*
 * Opens a banner item's URL in a Custom Tab; any item that is not a HomeItem.Banner makes the cast
 * throw.
 */
package nl.dralara.ui.features.home

internal class BannerClickAction(
    private val fragment: HomeFragment,
    private val item: HomeItem,
) : () -> Unit {
    override fun invoke() {
        fragment.openUrlWithCustomTabs((item as HomeItem.Banner).url)
    }
}
