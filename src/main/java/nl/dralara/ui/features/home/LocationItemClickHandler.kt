/*
 * Forwards a clicked location item, unchanged, to the fragment's openLocationItem.
 */
package nl.dralara.ui.features.home

internal class LocationItemClickHandler(
    private val fragment: HomeFragment,
) : (HomeLocationItem.LocationItem) -> Unit {
    override fun invoke(locationItem: HomeLocationItem.LocationItem) =
        fragment.openLocationItem(locationItem)
}
