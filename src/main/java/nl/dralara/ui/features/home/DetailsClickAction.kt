/*
 * Click callback whose only effect is opening the fragment's app store rating entry.
 */
package nl.dralara.ui.features.home

internal class DetailsClickAction(
    private val fragment: HomeFragment,
) : () -> Unit {
    override fun invoke() = fragment.openAppStoreRatingEntry()
}
