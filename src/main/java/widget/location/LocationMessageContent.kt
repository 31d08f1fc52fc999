/*
 * Shows a message, a gap, and a button labelled from the permission-request string. Pressing the
 * button starts a coroutine on the supplied scope that calls updateAll on the widget, which
 * redraws every placed instance of it. The scope must still be active when the button is pressed,
 * or the launch does nothing.
 */
package widget.location

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.updateAll
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.height
import app.components.WidgetButton
import app.components.WidgetText
import app.theme.DimenTokens
import nl.dralara.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LocationMessageContent(
    private val outer: LocationWidget,
    private val message: String,
    private val context: Context,
    private val scope: CoroutineScope
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        WidgetText(text = message)
        Spacer(modifier = GlanceModifier.height(DimenTokens.dimension03))
        val buttonText = context.getString(R.string.requestLocationPermission)
        WidgetButton(
            text = buttonText,
            onClick = {
                scope.launch {
                    // updateAll suspends, so it has to run inside the launched coroutine rather
                    // than directly in the click handler.
                    LocationRequestCoroutine(outer, context).invoke()
                }
            }
        )
    }

    private class LocationRequestCoroutine(
        private val outer: LocationWidget,
        private val context: Context
    ) {
        suspend operator fun invoke() {
            outer.updateAll(context)
        }
    }
}
