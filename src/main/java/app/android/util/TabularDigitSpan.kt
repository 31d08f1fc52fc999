package app.android.util

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import kotlin.math.roundToInt

/**
 * Draws each character of its range in a fixed cell as wide as the paint's widest digit, centering
 * each glyph so digits line up in columns. getSize and draw both derive that width from the paint,
 * so layout and drawing agree.
 */
class TabularDigitSpan : ReplacementSpan() {
    private fun measureDigitWidth(paint: Paint): Int {
        val widths = FloatArray(10)
        paint.getTextWidths("0123456789", 0, 10, widths)
        return (widths.maxOrNull() ?: 0f).roundToInt()
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        val maxWidth = measureDigitWidth(paint)
        val widths = FloatArray(end - start)
        paint.getTextWidths(text, start, end, widths)

        for (i in widths.indices) {
            val width = widths[i]
            // Cell i starts at x + i * maxWidth and the glyph is centered in it: with maxWidth 20,
            // glyph width 14 and i = 2, the glyph is drawn at x + 43.
            canvas.drawText(text, start + i, start + i + 1, (maxWidth - width) / 2 + (x + i * maxWidth), y.toFloat(), paint)
        }
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?,
    ): Int {
        if (fm != null) {
            // Fills fm with the paint's own metrics, so line height matches unspanned text.
            paint.getFontMetricsInt(fm)
        }
        return (end - start) * measureDigitWidth(paint)
    }
}
