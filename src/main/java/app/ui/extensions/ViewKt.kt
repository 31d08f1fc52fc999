/*
 * Small View helpers for window position, visibility, touch handling, detaching, bitmap rendering
 * and margins; setMarginsRes turns dimension resources into pixels and passes them to
 * setMarginsPx.
 */
package app.ui.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

/**
 * Gives the y of the view's top-left corner within its window, since getLocationInWindow fills
 * index 0 with x and index 1 with y.
 */
val View.windowY: Int get() = IntArray(2).also { getLocationInWindow(it) }[1]

fun View.setVisibleOrGone(gone: Boolean, applyIfVisible: (view: View) -> Unit) {
    if (gone) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
        applyIfVisible(this)
    }
}

fun View.setTouchInterceptor(block: (view: View, event: MotionEvent) -> Boolean) {
    setOnTouchListener { view, event ->
        event?.let {
            // A release calls performClick before the block runs, and the event is consumed only
            // when block returns true; a null event returns false.
            if (event.action == MotionEvent.ACTION_UP) view.performClick()
            block(view, event)
        } ?: false
    }
}

fun View?.removeFromParent() {
    (this?.parent as? ViewGroup)?.removeView(this)
}

fun View.toBitmap(): Bitmap {
    val specWrapContent = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    // Unspecified specs let the view pick its own size, so content measuring 200 by 80 yields a
    // 200 by 80 bitmap.
    measure(specWrapContent, specWrapContent)
    val measureWidth = measuredWidth
    val measuredHeight = measuredHeight
    layout(0, 0, measureWidth, measuredHeight)
    val bitmap = Bitmap.createBitmap(measureWidth, measuredHeight, Bitmap.Config.ARGB_8888)
    bitmap.eraseColor(0x00000000)
    val canvas = Canvas(bitmap)
    draw(canvas)
    return bitmap
}

/**
 * Convenience extension method for modifying a View's margins programmatically (pixels).
 */
fun View.setMarginsPx(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null,
) {
    val params = (this.layoutParams as ViewGroup.MarginLayoutParams)

    // A null argument keeps that side's current margin, so top = 16 with the others null changes
    // only the top.
    val marginLeft = left
        ?: (this.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin
        ?: 0

    val marginTop = top
        ?: (this.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin
        ?: 0

    val marginRight = right
        ?: (this.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin
        ?: 0

    val marginBottom = bottom
        ?: (this.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
        ?: 0

    params.setMargins(
        marginLeft,
        marginTop,
        marginRight,
        marginBottom
    )

    // Reassigning the params makes the view lay out again with the new margins.
    this.layoutParams = params
}

/**
 * Convenience extension method for modifying a View's margins programmatically (dimens).
 */
fun View.setMarginsRes(
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null,
) {
    setMarginsPx(
        left?.let { context.resources.getDimensionPixelSize(it) },
        top?.let { context.resources.getDimensionPixelSize(it) },
        right?.let { context.resources.getDimensionPixelSize(it) },
        bottom?.let { context.resources.getDimensionPixelSize(it) }
    )
}

fun View.makeVisible() {
    if (visibility == View.VISIBLE) {
        return
    }

    visibility = View.VISIBLE
}
