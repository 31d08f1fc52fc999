/*
 * Shrinks the text view's width, after normal measurement and only when a text layout exists, to
 * the widest laid-out line plus the compound padding on both sides, keeping the measured height
 * unchanged.
 */
package nl.dralara.ui.components.deprecated_view

import android.content.Context
import android.text.Layout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class WrapWidthTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private fun getMaxLineWidth(layout: Layout): Int {
        var mx = 0.0f
        for (i in 0 until layout.lineCount) {
            if (layout.getLineWidth(i) > mx) mx = layout.getLineWidth(i)
        }
        // Rounds the widest fractional line width up, e.g. 120.3 becomes 121, so the returned
        // width never falls below any line's width.
        return Math.ceil(mx.toDouble()).toFloat().toInt()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Shrink the measured width to the widest line of text
        if (layout != null) {
            val layout = layout
            // Compound padding covers the side drawables and their padding as well as the view's
            // own padding.
            val width = getMaxLineWidth(layout) + compoundPaddingLeft + compoundPaddingRight
            val height = measuredHeight
            setMeasuredDimension(width, height)
        }
    }
}
