/*
 * Composes the home screen by rendering the fragment's main container, whose menu callback opens
 * the drawer from the start edge, and then starting to observe in-compose actions.
 */
package nl.dralara.ui.features.home

import android.view.Gravity
import androidx.compose.runtime.Composable
import app.binding.DrawerBinding

internal class HomeScreenContent(
    private val fragment: HomeFragment,
    private val drawer: DrawerBinding,
) {
    @Composable
    fun drawContent() {
        with(fragment) {
            renderMainContainer { drawer.drawer.openDrawer(Gravity.START) }
            observeInComposeAction()
        }
    }
}
