package nl.dralara.services

import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import nl.dralara.R

/**
 * Receives the app's push messages (calamities) and shows each on the calamity channel that
 * DepartureAlarmScheduler creates. The companion hands out the device's messaging token:
 * DependencyInitService refreshes it at start-up, the developer info screen shows it.
 */
class DralaRaFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        Log.d(TAG, "New token: $token")
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val title = message.notification?.title ?: message.data["title"]
        val body = message.notification?.body ?: message.data["body"]
        // A message without text (a data-only ping) shows nothing.
        if (title == null && body == null) return
        val manager = NotificationManagerCompat.from(this)
        // Without the notification permission (Android 13 and later) nothing is shown.
        if (!manager.areNotificationsEnabled()) return
        val notification = NotificationCompat.Builder(this, "9292_calamity_notification")
            .setSmallIcon(R.drawable.ic_logo)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setAutoCancel(true)
            .build()
        try {
            manager.notify(message.messageId, NOTIFICATION_ID, notification)
        } catch (_: SecurityException) {
            // The permission was withdrawn between the check and the post.
        }
    }

    companion object {
        private const val TAG = "92:FIREBASE_MESSAGING"
        private const val NOTIFICATION_ID = 9292

        /**
         * Asks Firebase for the current token; a new one reaches [onNewToken].
         */
        fun refreshToken() {
            fetchToken { token -> Log.d(TAG, "Token: $token") }
        }

        /**
         * Gives the token to [onResult] once Firebase has it; a failure is only logged.
         */
        fun fetchToken(onResult: (String) -> Unit) {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    onResult(task.result)
                } else {
                    Log.e(TAG, "Unable to get the messaging token", task.exception)
                }
            }
        }
    }
}
