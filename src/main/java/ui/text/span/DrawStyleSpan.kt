/*
 * Applies a Compose DrawStyle to the TextPaint whenever text is drawn. Fill sets filled glyphs,
 * while Stroke sets outlined glyphs and copies the width, miter, join, cap and path effect. A null
 * paint is left alone.
 */
package ui.text.span

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * A span that allows to configure [TextPaint] based on [DrawStyle].
 */
class DrawStyleSpan(private val drawStyle: DrawStyle) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(paint: TextPaint?) {
        paint?.run {
            when (drawStyle) {
                is Fill -> {
                    setStyle(Paint.Style.FILL)
                }
                is Stroke -> {
                    setStyle(Paint.Style.STROKE)
                    strokeWidth = drawStyle.width
                    strokeMiter = drawStyle.miter
                    strokeJoin = StrokeConverter.toJoin(drawStyle.join)
                    strokeCap = StrokeConverter.toCap(drawStyle.cap)
                    // A Stroke without a path effect sets null here, which clears any effect left
                    // on the paint from earlier use.
                    pathEffect = drawStyle.pathEffect?.asAndroidPathEffect()
                }
            }
        }
    }
}
