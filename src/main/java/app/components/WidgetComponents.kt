package app.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.glance.Button
import androidx.glance.GlanceModifier
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextAlign
import androidx.glance.text.TextStyle

/**
 * The home-screen widgets' text and button (Glance), in the app's text sizes.
 */
val bodyTextStyle = TextStyle(fontSize = 14.sp)

/**
 * A label under a widget marker: small and centred.
 */
val labelTextStyle = TextStyle(fontSize = 12.sp, textAlign = TextAlign.Center)

@Composable
fun WidgetText(
    text: String,
    modifier: GlanceModifier = GlanceModifier,
    style: TextStyle = bodyTextStyle,
    maxLines: Int = Int.MAX_VALUE,
) {
    Text(text = text, modifier = modifier, style = style, maxLines = maxLines)
}

@Composable
fun WidgetButton(
    text: String,
    onClick: () -> Unit,
    modifier: GlanceModifier = GlanceModifier,
) {
    Button(text = text, onClick = onClick, modifier = modifier, style = TextStyle(fontWeight = FontWeight.Medium))
}
