package journey.detail

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import app.theme.AppTheme
import nl.dralara.database.entity.DepartureAlarm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J5: the departure-alarm sheet of a new alarm saves the chosen minutes through onMinutesChanged. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["journey.detail"])
class DepartureAlarmSheetTest {

    @Test
    fun aNewAlarmIsSavedWithItsMinutes() {
        val now = System.currentTimeMillis()
        val alarm = DepartureAlarm("j1", "A", "B", now + 7_200_000, now + 9_000_000, 0, "")
        var saved: Pair<DepartureAlarm, Float>? = null
        var selected: DepartureAlarm? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppTheme {
                DepartureAlarmBottomSheetContent(
                    ActiveDepartureAlarm(alarm, DepartureAlarmMode.New, DepartureAlarmRestriction.None),
                    onMinutesChanged = { a, minutes -> saved = a to minutes },
                    onAlarmSelected = { a, _ -> selected = a },
                )
            }
        }
        shadowOf(Looper.getMainLooper()).idle()

        clickText(activity.window.decorView, "Save")
        // A new alarm starts at ten minutes before departure (well within the two hours left).
        assertEquals(alarm to 10f, saved)
        assertNull(selected)
    }

    private fun clickText(root: View, text: String) {
        fun find(n: SemanticsNode): SemanticsNode? {
            val texts = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
            if (text in texts) {
                var m: SemanticsNode? = n
                while (m != null && m.config.getOrNull(SemanticsActions.OnClick) == null) m = m.parent
                if (m != null) return m
            }
            return n.children.firstNotNullOfOrNull { find(it) }
        }
        fun search(v: View): SemanticsNode? =
            (v as? ViewRootForTest)?.let { find(it.semanticsOwner.rootSemanticsNode) }
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { search(g.getChildAt(it)) } }
        val node = search(root) ?: throw AssertionError("No \"$text\" to click")
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
