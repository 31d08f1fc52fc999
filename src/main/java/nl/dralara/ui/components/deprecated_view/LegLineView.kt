/*
 * Draws one vertical line from top to bottom at the horizontal center of the view. The line
 * property sets the paint's dash, width and color for its style. onDraw leaves the canvas empty
 * when the line is not visible.
 */
package nl.dralara.ui.components.deprecated_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.properties.Delegates
import nl.dralara.R
import app.android.util.resolveThemeAttribute

class LegLineView
@JvmOverloads
constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

  // Each assignment fully resets the paint for the style and redraws. Secondary draws dashes of
  // twice the base width with gaps of three times it. With a base of 2 px that gives 4 px dashes
  // and 6 px gaps, in the border color. Primary is solid, uses the primary width and the accent
  // color.
  var line: LegLine by Delegates.observable(LegLine.default()) { _, _, newValue ->
    when (newValue.style) {
      LineStyle.Secondary -> {
        val dashLength = baseWidth.toFloat() * 2
        val gapLength = baseWidth.toFloat() * 3
        paint.pathEffect = DashPathEffect(floatArrayOf(dashLength, gapLength), 0F)
        paint.strokeWidth = baseWidth.toFloat()
        paint.color = context.resolveThemeAttribute(R.attr.colorBorder)
      }

      LineStyle.Primary -> {
        paint.pathEffect = null
        paint.strokeWidth = primaryWidth.toFloat()
        paint.color = context.resolveThemeAttribute(android.R.attr.colorAccent)
      }
    }

    invalidate()
  }

  private val baseWidth = context.resources.getDimensionPixelSize(R.dimen.leg_line_width)
  private val primaryWidth = context.resources.getDimensionPixelSize(R.dimen.leg_line_primary_width)
  private val secondaryWidth = context.resources.getDimensionPixelSize(R.dimen.leg_line_secondary_width)
  private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

  init {
    setLayerType(LAYER_TYPE_SOFTWARE, null)
    paint.style = Paint.Style.STROKE
    // Base width applies until a line is assigned, because the delegate's initial value does not
    // fire the observer.
    paint.strokeWidth = baseWidth.toFloat()
    paint.strokeCap = Paint.Cap.ROUND
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    // An invisible line still keeps its measured space.
    if (line.isVisible) {
      val x = width / 2f
      canvas.drawLine(x, 0f, x, height.toFloat(), paint)
    }
  }

  // The width is always the secondary line width, whatever the width spec allows. The height is
  // the one the default measurement produced.
  override fun onMeasure(widthSpec: Int, heightSpec: Int) {
    super.onMeasure(widthSpec, heightSpec)
    val width = secondaryWidth
    val height = measuredHeight
    setMeasuredDimension(width, height)
  }
}
