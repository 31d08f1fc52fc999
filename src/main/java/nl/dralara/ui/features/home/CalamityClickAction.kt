/*
 * Shows the entry for a calamity item's calamity; an item that is not a HomeItem.Calamity makes
 * the cast throw.
 */
package nl.dralara.ui.features.home

internal class CalamityClickAction(
    private val fragment: HomeFragment,
    private val item: HomeItem,
) : () -> Unit {
    override fun invoke() {
        fragment.showCalamityEntry((item as HomeItem.Calamity).calamity)
    }
}
