/*
 * Attaches a toolbar menu handler that logs taps on the help center and forwards them.
 */
package analytics

import com.google.android.material.appbar.MaterialToolbar
import nl.dralara.R

/**
 * Binds the support menu item of a toolbar.
 */
fun ComposableContent.bindSupportMenu(
    toolbar: MaterialToolbar,
    clickedOnSupport: () -> Unit
) {
    // Replaces any earlier listener. Returning false leaves clicks on other items unhandled.
    toolbar.setOnMenuItemClickListener { item ->
        when (item.itemId) {
            R.id.menu_help_center -> {
                analyticsService.logEventIdOnly(eventName = R.string.analytics_event_play_supportMenu_click)
                clickedOnSupport.invoke()
                true
            }
            else -> false
        }
    }
}
