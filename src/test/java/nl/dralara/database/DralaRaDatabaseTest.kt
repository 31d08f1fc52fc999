/*
 * Runs the planner options repository and the departure alarm DAO against an in-memory Room
 * database in Robolectric's application context. Options are written through the repository and
 * read back, which checks slider snapping and fields that may be null. Alarms are inserted,
 * ordered, looked up, updated, deleted and capped through the DAO alone.
 */
package nl.dralara.database

import androidx.room.Room
import app.journey.PlannerOptionsRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import nl.dralara.database.entity.DepartureAlarm
import nl.dralara.database.entity.JourneyMileModality
import nl.dralara.domain.ModalityPart
import nl.dralara.services.api.model.WmoType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DralaRaDatabaseTest {

    /**
     * Built as a field, so each test method's instance gets its own empty database, which close()
     * releases after the test.
     */
    private val database = Room.inMemoryDatabaseBuilder(
        RuntimeEnvironment.getApplication(),
        DralaRaDatabase::class.java,
    ).build()

    @After
    fun close() = database.close()

    @Test
    fun extraPlannerOptionsAreStoredOnceAndSavedWithSnappedSliders() = runBlocking {
        val repository = PlannerOptionsRepository(database.extraPlannerOptionsDao)
        val defaults = repository.getOptions()
        // Reading the options through the repository leaves a row in the table, so the DAO already
        // returns a value equal to the defaults without an explicit save.
        assertEquals(defaults, database.extraPlannerOptionsDao.getAll())

        val changed = defaults
            .copyWithSpeed(5.4f, JourneyMileModality.Walking)
            .copyWithModality(ModalityPart.Ferry, false)
            .copy(wmoType = WmoType.WMO_ONLY)
        repository.updateOptions(changed)

        val stored = repository.getOptions()
        // The walking speed was set to 5.4 and reads back as 5, so the stored slider value is
        // snapped.
        assertEquals(5f, stored.speedSliders[JourneyMileModality.Walking])
        assertEquals(listOf(ModalityPart.Ferry), stored.excludedModalities)
        assertEquals(WmoType.WMO_ONLY, stored.wmoType)
        // Comparing whole values also covers every field not asserted above.
        assertEquals(changed, stored)

        // Writing null for wmoType clears it rather than keeping the earlier WMO_ONLY.
        repository.updateOptions(stored.copy(wmoType = null))
        assertNull(repository.getOptions().wmoType)
    }

    @Test
    fun departureAlarmsAreKeptPerJourneyInAlarmOrder() = runBlocking {
        val dao = database.departureAlarmDao
        val now = System.currentTimeMillis()
        // Times are millisecond offsets from now: b departs in 7_200_000 (two hours) with its
        // alarm at 100 minutes, and a departs in one hour with its alarm at 50 minutes.
        val later = alarm("b", departure = now + 7_200_000, alarmTime = now + 6_000_000, minutes = 20f)
        val sooner = alarm("a", departure = now + 3_600_000, alarmTime = now + 3_000_000, minutes = 10f)
        dao.insertAlarm(later)
        dao.insertAlarm(sooner)
        // A second insert for the same journey is ignored.
        dao.insertAlarm(sooner.copy(alarmTimeLabel = "other"))

        // getAll is a flow, and first() takes its current list; a comes before b because a's alarm
        // is earlier, although b was inserted first.
        assertEquals(listOf("a", "b"), dao.getAll().first().map { it.journeyId })
        assertEquals(sooner, dao.findByJourneyId("a"))

        dao.updateAlarm(later.copy(minutesToAlarm = 30f))
        assertEquals(30f, dao.findByJourneyId("b")!!.minutesToAlarm)

        dao.deleteAlarm(sooner)
        assertNull(dao.findByJourneyId("a"))

        // 47 minutes before departure the alarm can be at most 35 minutes early (5-minute steps,
        // 10 minutes' margin), so a stored 60 reads back capped.
        dao.insertAlarm(alarm("c", departure = now + 2_850_000, alarmTime = now, minutes = 60f))
        assertEquals(35f, dao.findByJourneyId("c")!!.minutesToAlarm)
    }

    @Test
    fun departureAlarmIsFoundOnlyByItsExactJourneyId() = runBlocking {
        val dao = database.departureAlarmDao
        val now = System.currentTimeMillis()
        dao.insertAlarm(alarm("AB1", departure = now + 3_600_000, alarmTime = now + 3_000_000, minutes = 10f))

        // In SQL LIKE an underscore matches any one character and matching may ignore case, so
        // both lookups return null only if the id is compared exactly.
        assertNull(dao.findByJourneyId("A_1"))
        assertNull(dao.findByJourneyId("ab1"))
    }

    /**
     * The fifth argument is set 1_800_000 ms, 30 minutes, after the departure.
     */
    private fun alarm(id: String, departure: Long, alarmTime: Long, minutes: Float) =
        DepartureAlarm(id, "From", "To", departure, departure + 1_800_000, alarmTime, "label", minutes)
}
