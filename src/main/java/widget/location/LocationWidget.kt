package widget.location

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.action.Action
import androidx.glance.appwidget.CircularProgressIndicator
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.cornerRadius
import androidx.glance.appwidget.lazy.GridCells
import androidx.glance.appwidget.lazy.LazyVerticalGrid
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import app.text.EmojiLengthFinder
import app.theme.DimenTokens
import nl.dralara.R
import nl.dralara.ui.MainActivity
import ui.components.nativecomposable.parseIconType

/**
 * The locations widget on the home screen (Glance): the user's saved locations as markers in a
 * grid; a tap plans a journey from the current location to that location. Its state
 * ([WidgetLocationResult]) lives in [LocationWidgetStore] and is written by
 * nl.dralara.utils.widget.DralaRaGlanceWidgetReceiver.
 *
 * A label that starts with an emoji shows that emoji in its marker instead of the location's
 * icon, when [emojiHelper] is given.
 */
class LocationWidget(
    private val emojiHelper: EmojiLengthFinder? = null,
) : GlanceAppWidget() {

    /**
     * The widget's layouts, smallest first: a small widget shows one column and no title text.
     */
    enum class LocationWidgetSize(val minSize: DpSize, val columns: Int) {
        Small(DpSize(110.dp, 110.dp), 1),
        Medium(DpSize(180.dp, 110.dp), 2),
        Large(DpSize(250.dp, 180.dp), 3),
    }

    override val sizeMode = SizeMode.Responsive(LocationWidgetSize.entries.map { it.minSize }.toSet())

    override val stateDefinition = LocationWidgetStore

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            val state = currentState<WidgetLocationResult>()
            val current = LocalSize.current
            val size = LocationWidgetSize.entries.lastOrNull {
                current.width >= it.minSize.width && current.height >= it.minSize.height
            } ?: LocationWidgetSize.Small
            Column(
                modifier = GlanceModifier
                    .fillMaxSize()
                    .background(Color.White)
                    .padding(DimenTokens.dimension03)
            ) {
                WidgetContentColumn(this@LocationWidget, size, state)(this)
            }
        }
    }

    @Composable
    internal fun renderTitle(size: LocationWidgetSize) {
        Row(
            modifier = GlanceModifier.fillMaxWidth().padding(bottom = DimenTokens.dimension03),
            verticalAlignment = Alignment.CenterVertically
        ) {
            LocationWidgetTitleContent(size)(this)
        }
    }

    @Composable
    internal fun renderLoading() {
        Box(modifier = GlanceModifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }

    @Composable
    internal fun renderLocations(locations: List<WidgetLocation>, size: LocationWidgetSize) {
        LazyVerticalGrid(gridCells = GridCells.Fixed(size.columns)) {
            // Without saved locations the grid holds the one cell that adds a location.
            if (locations.isEmpty()) {
                item { LocationGridSingleItem(this@LocationWidget)(this) }
            } else {
                items(locations.size) { index -> LocationGridItemRenderer(this@LocationWidget, locations)(this, index) }
            }
        }
    }

    @Composable
    internal fun renderUnavailable(message: String, size: LocationWidgetSize) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        Column(
            modifier = GlanceModifier.fillMaxSize(),
            horizontalAlignment = if (size == LocationWidgetSize.Small) Alignment.Start else Alignment.CenterHorizontally
        ) {
            LocationMessageContent(this@LocationWidget, message, context, scope)(this)
        }
    }

    @Composable
    internal fun renderGridItem(location: WidgetLocation) {
        val label = location.displayLabel
        // emojiLength gives the index of the emoji's last char, so the label text starts after it.
        val emojiEnd = if (label.isNotEmpty()) emojiHelper?.emojiLength(label) else null
        val start = emojiEnd?.let { minOf(it + 1, label.length) } ?: 0
        LocationMarkerContent(this, location, emojiEnd, start)()
    }

    @Composable
    internal fun renderSingleItem() {
        val label = LocalContext.current.getString(R.string.locations_widget_add)
        renderGridItem(WidgetLocation(id = ADD_LOCATION_ID, icon = "Add", label = label, displayLabel = label))
    }

    @Composable
    internal fun renderMarkerFrame(markerSize: Dp, markerOffset: Dp, content: @Composable () -> Unit) {
        Box(
            modifier = GlanceModifier.size(markerSize).padding(top = markerOffset / 4),
            contentAlignment = Alignment.Center
        ) {
            content()
        }
    }

    @Composable
    internal fun renderMarkerBadge(markerOffset: Dp, content: @Composable () -> Unit) {
        Box(
            modifier = GlanceModifier
                .size(markerOffset + markerOffset / 2)
                .cornerRadius(markerOffset)
                .background(Color(0xFFE3E8F0)),
            contentAlignment = Alignment.Center
        ) {
            content()
        }
    }

    /**
     * With an emoji index the marker shows the label's leading emoji (its first [start] chars),
     * else the icon that the location names.
     */
    @Composable
    internal fun renderMarkerIcon(location: WidgetLocation, index: Int?, start: Int) {
        if (index != null) {
            Text(text = location.displayLabel.substring(0, start), style = TextStyle(fontSize = 18.sp))
        } else {
            parseIconType(location.icon)?.let { iconType ->
                Image(
                    provider = ImageProvider(iconType.iconRes),
                    contentDescription = null,
                    modifier = GlanceModifier.size(DimenTokens.iconSize)
                )
            }
        }
    }

    private companion object {
        const val ADD_LOCATION_ID = "widget_location_add"
    }
}

/**
 * Opens the app with the location: IntentRouter plans a journey from the current location to it,
 * or opens "add a location" for the add entry.
 */
@Composable
internal fun locationClickAction(location: WidgetLocation): Action {
    val intent = Intent(LocalContext.current, MainActivity::class.java)
        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        .putExtra("locationId", location.id)
        .putExtra("locationLabel", location.label)
    return actionStartActivity(intent)
}
