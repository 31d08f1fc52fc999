/*
 * Checks, under Robolectric with an in-memory Room database, that scheduling a departure alarm
 * does two things: it stores the alarm row and registers a matching alarm with the system alarm
 * manager. It also checks that removing the alarm undoes both. Each test reads back the DAO row
 * and the shadow alarm manager's next scheduled alarm. The scheduler gets the real alarm DAO, the
 * application context and an English, UTC schedule formatter.
 */
package app.journey

import android.app.AlarmManager
import androidx.room.Room
import app.platform.ResourceService
import app.text.ScheduleFormatter
import java.time.Clock
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import nl.dralara.database.DralaRaDatabase
import nl.dralara.database.entity.DepartureAlarm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

@RunWith(RobolectricTestRunner::class)
class DepartureAlarmSchedulerTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * A fresh instance is built for each test, so every test starts with an empty database.
     * Main-thread queries are allowed so the test can call the DAO directly.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, DralaRaDatabase::class.java).allowMainThreadQueries().build()
    private val resources = ResourceService(context)
    private val scheduler = DepartureAlarmScheduler(
        database.departureAlarmDao,
        resources,
        context,
        ScheduleFormatter(resources, Provider { Locale.ENGLISH }, Clock.systemUTC()),
    )

    @After
    fun close() = database.close()

    /**
     * Every alarm uses journey id "j1", which is the key both tests look rows up by; the second
     * time is one hour after the departure.
     */
    private fun alarm(departure: Long) = DepartureAlarm("j1", "A", "B", departure, departure + TimeUnit.HOURS.toMillis(1), 0, "")

    @Test
    fun theOffsetIsCutToWholeMinutesAndTheAlarmIsSetAndStored() = runBlocking {
        // Exact alarms are allowed here, so the scheduler is expected to set one and run the first
        // callback.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val departure = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(2)
        var opened = false

        // The 5.9-minute offset is cut to whole minutes, so the alarm falls 5 minutes before a
        // departure two hours ahead.
        scheduler.scheduleAlarmWithOffset(alarm(departure), 5.9f, { opened = true }, {})

        val expected = departure - TimeUnit.MINUTES.toMillis(5)
        assertEquals(true, opened)
        assertEquals(expected, database.departureAlarmDao.findByJourneyId("j1")!!.alarmTime)
        val alarmManager = context.getSystemService(AlarmManager::class.java)
        // The time registered with the alarm manager must equal the stored alarmTime.
        assertEquals(expected, shadowOf(alarmManager).nextScheduledAlarm?.triggerAtTime)
    }

    @Test
    fun removingAnAlarmCancelsItAndDeletesTheRow() = runBlocking {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val stored = alarm(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(2))
        scheduler.scheduleAlarmWithOffset(stored, 5f, {}, {})

        // Passes the row read back from the DAO, which carries the stored alarmTime, rather than
        // the alarm built before scheduling.
        scheduler.removeAlarm(database.departureAlarmDao.findByJourneyId("j1")!!, {}, {})

        assertNull(database.departureAlarmDao.findByJourneyId("j1"))
        assertNull(shadowOf(context.getSystemService(AlarmManager::class.java)).nextScheduledAlarm)
    }
}
