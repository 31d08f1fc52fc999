/*
 * Asks the hosting activity for user consent; if it is not a MainActivity, the safe cast yields
 * null and nothing happens.
 */
package nl.dralara.ui.features.home

import nl.dralara.ui.MainActivity

internal class NavigationMenuAction(
    private val fragment: HomeFragment,
) : () -> Unit {
    override fun invoke() {
        val mainActivity = fragment.requireActivity() as? MainActivity
        mainActivity?.requestUserConsent()
    }
}
