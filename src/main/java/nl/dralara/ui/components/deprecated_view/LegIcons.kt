/*
 * Draws a single row of transport icons with separators and an ellipsis. Setting icons runs
 * relayout, which builds tinted drawables and a list of items, then asks for a new measure.
 * onSizeChanged runs relayout again, because the layout depends on the current width, and that
 * width is 0 before the first layout. onDraw reads items and iconDrawables from left to right. It
 * expects relayout to have filled both fields.
 */
package nl.dralara.ui.components.deprecated_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import kotlin.properties.Delegates
import nl.dralara.R

class LegIcons
@JvmOverloads
constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

  private companion object {
    /**
     * Centers an item inside a slot. Example: base 10, row 24, item 16 gives 10 + 12 - 8 = 14.
     */
    fun centerOffset(baseValue: Int, rowSize: Int, itemSize: Int): Int {
      return baseValue + (rowSize / 2) - (itemSize / 2)
    }
  }

  // An equal list is ignored, so nothing is laid out or measured again.
  var icons: List<String> by Delegates.observable(emptyList<String>()) { _, oldValue, newValue ->
    if (oldValue != newValue) {
      relayout()
      requestLayout()
    }
  }

  private val desiredIconSize = resources.getDimensionPixelSize(R.dimen.leg_icon_size)
  private val desiredGaussSize = resources.getDimensionPixelSize(R.dimen.leg_gauss_size)
  private val desiredGhostSize = resources.getDimensionPixelSize(R.dimen.leg_ghost_size)
  private val desiredIconHeight = resources.getDimensionPixelSize(R.dimen.leg_icon_height)
  private val desiredSeparatorSize = resources.getDimensionPixelSize(R.dimen.leg_separator_size)

  private val theme = context.theme
  private var items: List<LegItem> = emptyList()
  private val typedValue = TypedValue()
  // Keyed by drawable resource id, so repeated names share one drawable.
  private var iconDrawables: Map<Int, Drawable> = emptyMap()
  private val separatorDrawable = resources.getDrawable(R.drawable.ic_separator, theme)
  private val ellipsizeDrawable = resources.getDrawable(R.drawable.ic_ellipsize, theme)

  init {
    // The resolved text color stays in typedValue and tints every drawable that relayout builds
    // later.
    theme.resolveAttribute(R.attr.colorTextPrimary, typedValue, true)
    separatorDrawable.setTint(typedValue.data)
    ellipsizeDrawable.setTint(typedValue.data)

    // Sample data shown only in layout editor previews.
    if (isInEditMode) {
      icons = listOf(
        "Walking",
        "Train",
        "Bus",
        "Tram",
        "Subway",
        "Walking",
        "Train",
        "Bus",
        "Tram",
        "Subway",
        "Walking",
        "Train",
        "Bus",
        "Tram",
        "Subway",
      )
    }
  }

  private fun relayout() {
    // distinct loads each drawable once. Names that IconCatalog cannot find are dropped.
    val resources = icons
      .distinct()
      .mapNotNull { icon -> IconCatalog.find(icon) }
    iconDrawables = resources
      .associate { resource ->
        resource.drawableRes to getResources().getDrawable(resource.drawableRes, context.theme)
          .also { drawable -> drawable.setTint(typedValue.data) }
      }
    // LegLayout turns the names and the current width into the items that onDraw draws in
    // sequence.
    items = LegLayout(
      icons = icons,
      width = width,
      desiredIconSize = desiredIconSize,
      desiredGaussSize = desiredGaussSize,
      desiredGhostSize = desiredGhostSize,
      separatorWidth = desiredSeparatorSize,
    ).layout()
    invalidate()
  }

  // Fills a slot maxSize wide and desiredIconHeight tall. On each axis the drawable is centered at
  // its minimum size only when the slot is larger; otherwise it takes the whole slot. Example:
  // left 0, maxSize 24, minimumWidth 16 gives horizontal bounds 4 to 20. The method returns 24,
  // the slot's right edge.
  private fun drawItem(left: Int, maxSize: Int, item: Drawable, canvas: Canvas): Int {
    var finalLeft = left
    var finalTop = 0
    var finalRight = left + maxSize
    var finalBottom = desiredIconHeight

    if (maxSize > item.minimumWidth) {
      finalLeft = centerOffset(left, maxSize, item.minimumWidth)
      finalRight = finalLeft + item.minimumWidth
    }
    if (desiredIconHeight > item.minimumHeight) {
      finalTop = centerOffset(0, desiredIconHeight, item.minimumHeight)
      finalBottom = finalTop + item.minimumHeight
    }
    item.setBounds(finalLeft, finalTop, finalRight, finalBottom)
    item.draw(canvas)
    return left + maxSize
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    var iconLeft = 0
    items.forEach { item ->
      when (item) {
        is LegItem.Icon -> {
          // An icon without a catalog entry or drawable is skipped and takes up no space.
          val resource = IconCatalog.find(item.name) ?: return@forEach
          val icon = iconDrawables[resource.drawableRes] ?: return@forEach
          val maxSize = getResources().getDimensionPixelSize(resource.widthRes)
          iconLeft = drawItem(iconLeft, maxSize, icon, canvas)
        }

        is LegItem.Separator -> iconLeft = drawItem(iconLeft, desiredSeparatorSize, separatorDrawable, canvas)
        is LegItem.Ellipsis -> iconLeft = drawItem(iconLeft, desiredGhostSize, ellipsizeDrawable, canvas)
      }
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // PrivateMoped and PublicBicycle are measured at the gauss size. Every other name uses the
    // icon size.
    val (ghostTrains, trains) = icons.partition { icon ->
      icon == "PrivateMoped" || icon == "PublicBicycle"
    }
    // Example: three icons, one of them PublicBicycle, give 2 icon sizes, 1 gauss size and 2
    // separators. For an empty list the separator term is negative, and coerceAtLeast raises the
    // total to the suggested minimum width.
    val width =
      trains.size * desiredIconSize +
        ghostTrains.size * desiredGaussSize +
        (icons.size - 1) * desiredSeparatorSize
    val desiredWidth = width.coerceAtLeast(suggestedMinimumWidth) + paddingLeft + paddingRight
    val desiredHeight = desiredIconHeight.coerceAtLeast(suggestedMinimumHeight) + paddingTop + paddingBottom
    setMeasuredDimension(
      resolveSize(desiredWidth, widthMeasureSpec),
      resolveSize(desiredHeight, heightMeasureSpec),
    )
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    relayout()
  }
}
