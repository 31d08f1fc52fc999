/*
 * Keeps departure alarms in step between the DAO and the system AlarmManager. Scheduling, updating
 * and removing each register or cancel an exact RTC_WAKEUP broadcast to the notification receiver,
 * then write the row, and report the outcome through one of two callbacks. Each broadcast is
 * identified only by the journey id put on its intent, so the same id finds and cancels it later.
 * rescheduleAllAlarms walks the stored list, deleting alarms long past and registering future ones
 * again. Notification channels are created only on Android 8 and up.
 */
package app.journey

import alarm.database.DepartureAlarmDao
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import app.platform.ResourceService
import app.text.ScheduleFormatter
import java.time.Instant
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import nl.dralara.database.entity.DepartureAlarm
import nl.dralara.receiver.DralaRaAlarmNotificationReceiver

class DepartureAlarmScheduler(
    private val database: DepartureAlarmDao,
    private val resourceService: ResourceService,
    private val context: Context,
    private val formatter: ScheduleFormatter
) {

    suspend fun getAlarmByJourneyId(journeyId: String) = database.findByJourneyId(journeyId)

    /**
     * rescheduleAllAlarms collects this flow, so every list it emits gets its own pass.
     */
    fun getAllAlarms(): Flow<List<DepartureAlarm>> = database.getAll()

    fun canScheduleExactAlarms(): Boolean {
        return when {
            // Before Android 12 exact alarms need no special access, so true is returned. When
            // this is false, scheduleAlarm returns without registering anything.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                getAlarmManager().canScheduleExactAlarms()
            }
            else -> true
        }
    }

    /**
     * Whether the app may show notifications (from Android 13 a runtime permission); without it
     * an alarm fires but shows nothing.
     */
    fun isPermissionGranted(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    fun createNotificationChannels() {
        createCalamityChannel()
        createDepartureAlarmChannel()
    }

    /**
     * On success onDepartureAlarmOptionsOpened runs; any Throwable is caught and
     * onFinalStepInDepartureAlarmOptionsFlow runs instead.
     */
    suspend fun scheduleAlarmWithOffset(
        alarm: DepartureAlarm,
        departureOffset: Float,
        onDepartureAlarmOptionsOpened: () -> Unit,
        onFinalStepInDepartureAlarmOptionsFlow: () -> Unit
    ) {
        try {
            // The offset is cut to whole minutes: departure 10:00 with offset 15.9 gives 15, so
            // the alarm is set for 09:45.
            val alarmTimeMillis = alarm.departureTime - TimeUnit.MINUTES.toMillis(departureOffset.toLong())
            val alarmWithOffset = alarm.copy(
                alarmTime = alarmTimeMillis,
                alarmTimeLabel = formatter.formatDateTime(
                    instant = Instant.ofEpochMilli(alarmTimeMillis)
                ),
                minutesToAlarm = departureOffset
            )

            // The broadcast is registered before the insert, so a throw here stores nothing. If
            // exact alarms are not allowed, nothing is registered but the row is still inserted.
            scheduleAlarm(alarmWithOffset, alarmTimeMillis)
            database.insertAlarm(alarmWithOffset)
            onDepartureAlarmOptionsOpened()
        } catch (throwable: Throwable) {
            onFinalStepInDepartureAlarmOptionsFlow()
        }
    }

    suspend fun updateAlarmWithOffset(
        alarm: DepartureAlarm,
        departureOffset: Float,
        onDepartureAlarmOptionsOpened: () -> Unit,
        onFinalStepInDepartureAlarmOptionsFlow: () -> Unit
    ) {
        try {
            val alarmTimeMillis = alarm.departureTime - TimeUnit.MINUTES.toMillis(departureOffset.toLong())
            val alarmWithOffset = alarm.copy(
                alarmTime = alarmTimeMillis,
                alarmTimeLabel = formatter.formatDateTime(
                    instant = Instant.ofEpochMilli(alarmTimeMillis)
                ),
                minutesToAlarm = departureOffset
            )
            // Cancelling first matters. getBroadcast without FLAG_UPDATE_CURRENT returns a
            // still-live PendingIntent for the same journey with its old extra. Cancelling lets
            // scheduleAlarm build one carrying the new alarm.
            cancelAlarm(alarm)
            scheduleAlarm(alarmWithOffset, alarmTimeMillis)
            database.updateAlarm(alarmWithOffset)

            onDepartureAlarmOptionsOpened()
        } catch (throwable: Throwable) {
            onFinalStepInDepartureAlarmOptionsFlow()
        }
    }

    /**
     * If no broadcast is live, cancelAlarm does nothing and the row is still deleted.
     */
    suspend fun removeAlarm(
        alarm: DepartureAlarm,
        onDepartureAlarmOptionsOpened: () -> Unit,
        onFinalStepInDepartureAlarmOptionsFlow: () -> Unit
    ) {
        try {
            cancelAlarm(alarm)
            database.deleteAlarm(alarm)
            onDepartureAlarmOptionsOpened()
        } catch (throwable: Throwable) {
            onFinalStepInDepartureAlarmOptionsFlow()
        }
    }

    suspend fun rescheduleAllAlarms() {
        // Taken once, so every list the flow emits is judged against the time of this call.
        val currentTime = System.currentTimeMillis()

        getAllAlarms().collect(ExpiredAlarmCollector(currentTime, this))
    }

    private fun createCalamityChannel() = createNotificationChannel(
        "9292_calamity_notification",
        resourceService.formatString(2132018678),
        resourceService.formatString(2132018701),
        NotificationManager.IMPORTANCE_MAX
    )

    private fun createDepartureAlarmChannel() = createNotificationChannel(
        "9292_departure_alarm_notification",
        resourceService.formatString(2132018680),
        resourceService.formatString(2132018679),
        NotificationManager.IMPORTANCE_MAX
    )

    /**
     * Below Android 8 this does nothing, since channels do not exist there.
     */
    private fun createNotificationChannel(
        channelId: String,
        name: String?,
        description: String?,
        importanceMax: Int
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, name, importanceMax)
            channel.description = description

            val notificationManager = context.applicationContext.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun cancelAlarm(alarm: DepartureAlarm) {
        val pendingIntent = getPendingIntent(alarm.journeyId)
        // FLAG_NO_CREATE makes the lookup return null when no matching broadcast exists.
        // Cancelling the PendingIntent as well means later lookups for this journey return null.
        pendingIntent?.let {
            pendingIntent.cancel()
            getAlarmManager().cancel(it)
        }
    }

    private fun scheduleAlarm(alarm: DepartureAlarm, alarmTimeMillis: Long) {
        if (canScheduleExactAlarms()) {
            val pendingIntent = createAlarmPendingIntent(alarm)
            getAlarmManager().setExact(AlarmManager.RTC_WAKEUP, alarmTimeMillis, pendingIntent)
        }
    }

    // Returns the existing alarm broadcast for this journey, or null if none was scheduled
    private fun getPendingIntent(journeyId: String): PendingIntent? {
        // Request code 2002 is shared by all journeys. Matching ignores extras, so broadcasts are
        // told apart only by the journey id set in createAlarmIntent.
        return PendingIntent.getBroadcast(
            context.applicationContext,
            2002,
            createAlarmIntent(journeyId),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun createAlarmPendingIntent(alarm: DepartureAlarm): PendingIntent {
        val context = context.applicationContext
        val intent = createAlarmIntent(alarm.journeyId)
        // The receiver gets the whole alarm as this extra. Since extras play no part in matching,
        // getPendingIntent finds this broadcast with a bare intent.
        intent.putExtra(
            "alarm_extra",
            alarm,
        )
        return PendingIntent.getBroadcast(
            context,
            2002,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun createAlarmIntent(journeyId: String): Intent {
        val context = context.applicationContext
        val intent = Intent(context, DralaRaAlarmNotificationReceiver::class.java)
        // Intent.identifier exists only from Android 10. Before that, a data URI carrying the
        // journey id gives the intent the same distinct identity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            intent.data = Uri.parse("id:$journeyId")
        } else {
            intent.identifier = journeyId
        }
        return intent
    }

    fun getAlarmManager(): AlarmManager {
        val context = context.applicationContext
        return context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    }

    /**
     * Receives each list from the DAO flow and checks it against the start time passed in by
     * rescheduleAllAlarms.
     */
    private class ExpiredAlarmCollector(private val currentTime: Long, private val scheduler: DepartureAlarmScheduler) : FlowCollector<List<DepartureAlarm>> {
        override suspend fun emit(value: List<DepartureAlarm>) {
            removeExpiredAlarms(value)
        }

        // Removes alarms whose arrival lies more than an hour in the past and schedules the
        // upcoming ones again
        suspend fun removeExpiredAlarms(alarms: List<DepartureAlarm>) {
            for (alarm in alarms) {
                // With arrival at 12:00, the alarm is deleted once currentTime passes 13:00. An
                // alarm whose time has passed but whose arrival is within the hour is left as is.
                if (alarm.arrivalTime + TimeUnit.HOURS.toMillis(1) < currentTime) {
                    // Empty callbacks, so a failed removal is dropped and the loop goes on.
                    scheduler.removeAlarm(alarm, {}, {})
                } else if (alarm.alarmTime > currentTime) {
                    // If a broadcast for this journey is still live, getBroadcast returns it, and
                    // setExact replaces its earlier alarm.
                    scheduler.scheduleAlarm(alarm, alarm.alarmTime)
                }
            }
        }
    }
}
