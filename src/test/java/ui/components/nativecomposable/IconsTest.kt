/*
 * Checks parseIconType: the all-lowercase name buscancelled finds BusCancelled, and an unknown
 * name gives null rather than throwing.
 */
package ui.components.nativecomposable

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class IconsTest {

    @Test
    fun iconNamesMatchWhateverTheirCase() {
        assertEquals(IconType.BusCancelled, parseIconType("buscancelled"))
        assertNull(parseIconType("no such icon"))
    }
}
