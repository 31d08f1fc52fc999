/*
 * A TypefaceSpan that swaps in the given Typeface for both drawing and measuring, so measured
 * widths match the drawn text.
 */
package nl.dralara.commons.utils.extensions

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

class CustomTypefaceSpan(private val type: Typeface) : TypefaceSpan("") {

    // Fakes the styles the current typeface has but the new one lacks
    private fun applyTypeface(paint: Paint, tf: Typeface) {
        val oldStyle: Int
        val old = paint.typeface
        oldStyle = old?.style ?: 0

        // Keeps only the style bits the old typeface had and tf lacks: an old BOLD|ITALIC against
        // a new ITALIC leaves BOLD, so only fake bold is switched on. A null old typeface counts
        // as style 0, so nothing is faked.
        val fakeStyle = oldStyle and tf.style.inv()
        if (fakeStyle and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }

        if (fakeStyle and Typeface.ITALIC != 0) {
            paint.textSkewX = -0.25f
        }

        paint.typeface = tf
    }

    override fun updateDrawState(textPaint: TextPaint) {
        applyTypeface(textPaint, type)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint, type)
    }
}
