/*
 * Checks that planner settings with four options switched on are refused, and that the stored
 * settings stay as they were.
 */
package app.preferences

import android.content.Context
import nl.dralara.services.preferences.PlannerSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlannerPreferencesTest {

    private val prefs = PlannerPreferences(
        RuntimeEnvironment.getApplication().getSharedPreferences("planner", Context.MODE_PRIVATE)
    )

    @Test
    fun moreThanThreeOptionsAreNotSaved() {
        val before = prefs.plannerSettings

        // Four true flags exceed three enabled options, so the save returns false and nothing is
        // written.
        assertFalse(prefs.savePlannerSettings(PlannerSettings(true, true, true, true, false)))
        assertEquals(before, prefs.plannerSettings)
    }
}
