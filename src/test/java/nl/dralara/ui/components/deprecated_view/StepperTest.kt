/*
 * Checks that the Stepper ignores a progress above its max and that a raised min lifts the
 * progress, with the listener told of that single change.
 */
package nl.dralara.ui.components.deprecated_view

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StepperTest {

    @Test
    fun valuesOutsideTheBoundsAreIgnoredAndARaisedMinimumPullsTheValueUp() {
        val stepper = Stepper(RuntimeEnvironment.getApplication())
        val changes = mutableListOf<Int>()
        stepper.setOnChangeListener { changes.add(it) }
        stepper.max = 5
        // 7 is above max 5, so progress stays 0 and nothing is reported.
        stepper.progress = 7
        assertEquals(0, stepper.progress)
        stepper.min = 3
        assertEquals(3, stepper.progress)
        assertEquals(listOf(3), changes)
    }
}
