/*
 * Shrinks its text to fit the view's inner width, and recomputes the size on every layout pass.
 * fitTextToWidth measures the text with a separate Paint and lowers the size one pixel at a time
 * until it fits or reaches a floor. It then invokes the optional listener and applies the size in
 * pixels.
 */
package com.selmemex.mobilesdk.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

@SuppressLint("AppCompatCustomView")
internal class AutoFitTextView(context: Context?, attrs: AttributeSet?) : TextView(context, attrs) {

    private var minTextSize: Int = 6
    private var notifyListener: (() -> Unit)? = null

    private fun fitTextToWidth() {

        val text = text.toString()
        // Floor in pixels; with a scaledDensity of 2 and minTextSize 6 it is 12.
        val fontMetrics = this.context.resources.displayMetrics.scaledDensity * minTextSize

        val paint = Paint()
        // Example: a 200px view with 10px padding on each side leaves 179px.
        val width = width - (paddingLeft + paddingRight) - 1

        var textSize = getTextSize()

        paint.textSize = textSize
        var message = paint.measureText(text)

        // Shrink the text one pixel at a time until it fits the available width
        while (width < message) {

            if (fontMetrics >= textSize) {
                setTextSize(fontMetrics)
                break
            } else {
                textSize -= 1f
                paint.textSize = textSize
                message = paint.measureText(text)
            }
        }

        notifyListener?.invoke()
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    fun setAutoTextSize(size: Float) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        fitTextToWidth()
    }

    fun setNotifyListener(unit: () -> Unit) {
        this.notifyListener = unit
    }

    companion object
}
