/*
 * Receives the location widget's broadcasts and refreshes the Glance state of every placed widget.
 * A refresh, started by the two custom actions or by a system update, first stores Loading and
 * redraws each widget. It then fetches nearby locations and stores them as Available. On any
 * exception it stores Unavailable with a mapped message and logs it, then redraws again. Option
 * changes only force a redraw of the stored state. The injected fields are filled at the start of
 * onReceive, before any of this runs.
 */
package nl.dralara.utils.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.state.updateAppWidgetState
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Inject
import app.journey.WidgetUpdater
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import widget.location.LocationWidget
import widget.location.LocationWidgetStore
import widget.location.WidgetLocation
import widget.location.WidgetLocationResult
import logging.LogLevel
import logging.Logger
import app.text.EmojiLengthFinder
import app.text.ErrorMessageMapper

@AndroidEntryPoint
class DralaRaGlanceWidgetReceiver : GlanceAppWidgetReceiver() {

    // Created on every access; the emoji helper is only passed once it has been injected
    override val glanceAppWidget: LocationWidget
        get() = LocationWidget(if (::emojiHelper.isInitialized) emojiHelper else null)
    /**
     * Refreshes are launched here on the main dispatcher, so they keep running after onReceive has
     * returned.
     */
    private val scope = MainScope()

    companion object {
        // This action and the next both start the same full refresh in onReceive.
        private const val ACTION_TRIGGER_LAMBDA = "ACTION_TRIGGER_LAMBDA"
        private const val ACTION_UPDATE_LOCATION_WIDGET = "9292.updateLocationWidget"
    }

    // The placed widgets as the system's AppWidgetManager knows them: Glance's own list gets a new
    // widget only once the update that this same broadcast starts has run.
    private fun fetchGlanceState(context: Context) =
        AppWidgetManager.getInstance(context)
            .getAppWidgetIds(ComponentName(context, DralaRaGlanceWidgetReceiver::class.java))
            .map { GlanceAppWidgetManager(context).getGlanceIdBy(it) }

    /**
     * The order per widget is Loading, fetch, then result, with a redraw after each stored state,
     * so the user sees progress while the fetch runs.
     */
    private fun updateLocationWidget(context: Context) {
        scope.launch {
            // Widgets are handled one after another, and each makes its own fetch; the catch is
            // per widget, so an error marks only that widget Unavailable.
            fetchGlanceState(context).forEach { glanceId ->
                updateGlance(context, glanceId)

                try {
                    val widget = locationWidgetService.getNearbyLocations()

                    updateAppWidgetState(context, LocationWidgetStore, glanceId) {
                        // A null list becomes an empty list and null entries are dropped; a
                        // missing latLong gives null coordinates rather than skipping the
                        // location.
                        WidgetLocationResult.Available(
                            widget.locations?.filterNotNull()?.map { location ->
                                WidgetLocation(
                                    id = location.id,
                                    category = location.category,
                                    place = location.place,
                                    icon = location.icon,
                                    isSaved = location.isSaved,
                                    label = location.label,
                                    displayLabel = location.displayLabel,
                                    latitude = location.latLong?.latitude,
                                    longitude = location.latLong?.longitude,
                                )
                            }.orEmpty(),
                        )
                    }
                } catch (e: Exception) {
                    val errorMessage = errorFormatter.toErrorMessage(e, retriable = true)

                    updateAppWidgetState(context, LocationWidgetStore, glanceId) {
                        WidgetLocationResult.Unavailable(message = errorMessage.message)
                    }

                    // The error is logged only when a writer has been set; the widget state is
                    // already Unavailable either way.
                    val logWriter = Logger.writer
                    if (logWriter != null) {
                        Logger.log(logWriter, null, errorMessage.message, e, LogLevel.Error)
                    }
                }

                // This second redraw replaces the Loading view with the Available or Unavailable
                // result.
                glanceAppWidget.update(context, glanceId)
            }
        }
    }

    private fun onWidgetOptionsChanged(context: Context) {
        scope.launch {
            // Writing the state back unchanged keeps the last result but still makes each widget
            // render again with its new options, with no new fetch.
            fetchGlanceState(context).forEach { glanceId ->
                updateAppWidgetState(context, LocationWidgetStore, glanceId) { it }

                glanceAppWidget.update(context, glanceId)
            }
        }
    }

    private suspend fun updateGlance(context: Context, glanceId: GlanceId) {
        updateAppWidgetState(context, LocationWidgetStore, glanceId) {
            WidgetLocationResult.Loading
        }

        glanceAppWidget.update(context, glanceId)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // What Hilt's generated base of an entry-point receiver does first: fill the @Inject fields.
        ((context.applicationContext as GeneratedComponentManager<*>).generatedComponent()
            as DralaRaGlanceWidgetReceiver_GeneratedInjector).injectDralaRaGlanceWidgetReceiver(this)
        // Runs after injection because the base receiver's handling of a system update calls
        // onUpdate, which uses the injected services.
        super.onReceive(context, intent)

        // Any other action gets only the base receiver's handling above.
        when (intent.action) {
            ACTION_TRIGGER_LAMBDA, ACTION_UPDATE_LOCATION_WIDGET -> {
                updateLocationWidget(context)
            }

            AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED -> {
                onWidgetOptionsChanged(context)
            }

            else -> {
            }
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        // Refreshes every placed widget, not just appWidgetIds.
        updateLocationWidget(context)
    }

    /**
     * Reading these fields before onReceive has injected them throws; only emojiHelper is guarded,
     * by the getter's isInitialized check.
     */
    @Inject
    lateinit var locationWidgetService: WidgetUpdater

    @Inject
    lateinit var emojiHelper: EmojiLengthFinder

    @Inject
    lateinit var errorFormatter: ErrorMessageMapper
}
