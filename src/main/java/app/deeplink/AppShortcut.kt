/*
 * Maps a launcher shortcut onto a nav graph id and an analytics id. The intent's "shortcut" string
 * extra is compared with each entry's resolved shortcutName text, and the first equal entry is
 * returned. A missing extra or no match gives null.
 */
package app.deeplink

import android.content.Intent
import app.platform.ResourceService
import nl.dralara.R

enum class AppShortcut(
    val shortcutName: Int,
    val navGraphId: Int,
    val analyticsId: Int,
) {
    PlanJourney(R.string.shortcut_planner, 2131362729, 2132017232),
    Departures(R.string.shortcut_departures, 2131362740, 2132017228),
    Disturbances(R.string.shortcut_disruptions, 2131362727, 2132017229),
    MyTravelAdvice(R.string.shortcut_travel_advice, 2131362737, 2132017231),
    MyETickets(R.string.shortcut_eticket, 2131362745, 2132017230),
    ;

    companion object {
        fun findFromIntent(
            resourceService: ResourceService,
            intent: Intent
        ): AppShortcut? {
            val shortcut = intent.getStringExtra("shortcut") ?: return null
            return findByShortcutName(resourceService, shortcut)
        }

        fun findByShortcutName(
            resourceService: ResourceService,
            shortcutName: String
        ): AppShortcut? = entries.firstOrNull { resourceService.formatString(it.shortcutName) == shortcutName }
    }
}
