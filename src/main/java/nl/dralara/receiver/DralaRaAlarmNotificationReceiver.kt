package nl.dralara.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.IntentCompat
import kotlin.math.roundToInt
import nl.dralara.R
import nl.dralara.database.entity.DepartureAlarm

/**
 * Receives the wake-up broadcast that DepartureAlarmScheduler sets for a journey and shows the
 * departure alarm on the departure-alarm channel, one notification per journey.
 */
class DralaRaAlarmNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val alarm = IntentCompat.getParcelableExtra(intent, "alarm_extra", DepartureAlarm::class.java) ?: return
        val manager = NotificationManagerCompat.from(context)
        // Without the notification permission (Android 13 and later) nothing is shown.
        if (!manager.areNotificationsEnabled()) return
        val notification = NotificationCompat.Builder(context, "9292_departure_alarm_notification")
            .setSmallIcon(R.drawable.ic_departure_alarm_notification)
            .setContentTitle(context.getString(R.string.departure_alarm_notification_title))
            .setContentText(
                context.getString(
                    R.string.departure_alarm_notification_text,
                    alarm.from,
                    alarm.to,
                    alarm.minutesToAlarm.roundToInt(),
                ),
            )
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setAutoCancel(true)
            .build()
        try {
            manager.notify(alarm.journeyId, NOTIFICATION_ID, notification)
        } catch (_: SecurityException) {
            // The permission was withdrawn between the check and the post.
        }
    }

    private companion object {
        const val NOTIFICATION_ID = 2002
    }
}
