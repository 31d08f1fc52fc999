/*
 * Runs the lock SDK's e-key queries on a fresh database: an insert, two advances of the pass-key
 * position, a read as a DeviceKeyEntry, a second insert for the same lock and a delete.
 */
package app.ble.lock

import com.squareup.sqldelight.android.AndroidSqliteDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** R5: the lock SDK keeps each lock's e-key, pass keys and the position of the next pass key. */
@RunWith(RobolectricTestRunner::class)
class EkeyStoreTest {

    @Test
    fun keysAreReplacedCountedAndDeleted() {
        // A null database name gives an in-memory database, so each run starts empty.
        val driver = AndroidSqliteDriver(Environment.schema, RuntimeEnvironment.getApplication(), null)
        val queries = Environment.create(driver).ekeyQueries
        val row = { name: String ->
            queries.getEkey(name) { lockName, key, passKey, position -> listOf(lockName, key, passKey, position) }
                .executeAsOneOrNull()
        }

        queries.insertEkey("L1", "ekey", "p1-p2-p3")
        queries.updatePosition("L1")
        queries.updatePosition("L1")
        // An insert starts at position 0; the two advances bring it to 2.
        assertEquals(listOf("L1", "ekey", "p1-p2-p3", 2), row("L1"))
        val entry = queries.getEkey("L1") { name, key, passKey, position -> DeviceKeyEntry(name, key, passKey, position) }
            .executeAsOne() as DeviceKeyEntry
        // With pass keys p1-p2-p3 at position 2, the entry's pass key is the third, p3.
        assertEquals("p3", entry.passKey)
        assertNull(entry.primaryKey)

        queries.insertEkey("L1", "ekey2", "q1")
        // Inserting again under the same name replaces the key and pass keys and puts the position
        // back to 0.
        assertEquals(listOf("L1", "ekey2", "q1", 0), row("L1"))

        queries.deleteByName("L1")
        assertNull(row("L1"))
    }
}
