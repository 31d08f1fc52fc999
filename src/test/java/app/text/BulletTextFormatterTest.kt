/*
 * Checks the bullet list builder and the hours-minutes-seconds formatter against the app's real
 * resources under Robolectric.
 */
package app.text

import android.text.SpannedString
import android.text.style.BulletSpan
import app.platform.ResourceService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BulletTextFormatterTest {

    private val formatter = BulletTextFormatter(ResourceService(RuntimeEnvironment.getApplication()))

    @Test
    fun eachItemGetsItsOwnBulletOnItsOwnLine() {
        // Cast to SpannedString so the bullet spans can be read back.
        val list = formatter.buildBulletListFromArray("one", "two") as SpannedString

        assertEquals("one\ntwo", list.toString())
        val bullets = list.getSpans(0, list.length, BulletSpan::class.java)
        // "one" spans 0–3 and "two" 4–7, with the newline at 3 left outside both, so each bullet
        // covers only its own item.
        assertEquals(listOf(0 to 3, 4 to 7), bullets.map { list.getSpanStart(it) to list.getSpanEnd(it) })
    }

    @Test
    fun zeroMinutesAreLeftOutButSecondsStay() {
        // Two hours, zero minutes and seven seconds give "2h 7s": the zero-minute part is dropped.
        assertEquals("2h 7s", formatter.formatHms(2, 0, 7).toString())
    }
}
