package app.text

import android.view.View
import androidx.compose.ui.text.style.TextAlign

/**
 * Where a text lines up, for Compose texts (textAlign) and for views (viewAlignment); Start and End
 * follow the layout direction.
 */
enum class TextAlignment(val textAlign: TextAlign, val viewAlignment: Int) {
    Start(TextAlign.Start, View.TEXT_ALIGNMENT_VIEW_START),
    Center(TextAlign.Center, View.TEXT_ALIGNMENT_CENTER),
    End(TextAlign.End, View.TEXT_ALIGNMENT_VIEW_END),
}
