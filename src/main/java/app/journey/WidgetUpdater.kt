package app.journey

import android.content.Context
import android.content.Intent
import app.api.UserService
import androidx.glance.appwidget.GlanceAppWidgetManager
import nl.dralara.utils.widget.DralaRaGlanceWidgetReceiver
import widget.location.LocationWidget

class WidgetUpdater(
    private val context: Context,
    private val apiService: UserService,
) {

    suspend fun getNearbyLocations() = apiService.getUserLocations()

    suspend fun updateWidget() {
        val glanceManager = GlanceAppWidgetManager(context)
        val glanceIds = glanceManager.getGlanceIds(LocationWidget::class.java)
        // Only broadcast when at least one location widget is placed
        if (glanceIds.firstOrNull() != null) {
            // The explicit component means only DralaRaGlanceWidgetReceiver gets this broadcast.
            val intent = Intent(context, DralaRaGlanceWidgetReceiver::class.java).apply {
                action = "9292.updateLocationWidget"
            }
            context.sendBroadcast(intent)
        }
    }
}
