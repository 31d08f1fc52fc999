package nl.dralara.ui.components.deprecated_view

/**
 * What LegIcons draws, left to right: an icon by its IconType name, the separator between two
 * icons, or the ellipsis sign that stands for the icons that did not fit.
 */
sealed class LegItem {
  data class Icon(val name: String) : LegItem()
  object Separator : LegItem()
  object Ellipsis : LegItem()
}

/**
 * Splits a row of leg icons over the available width. All icons are kept when they fit, with a
 * separator between each pair; otherwise as many icons as leave room for a separator and the
 * ellipsis, then the ellipsis. Moped and shared bicycle take the gauss width, the others the icon
 * width, as LegIcons measures them.
 */
class LegLayout(
  private val icons: List<String>,
  private val width: Int,
  private val desiredIconSize: Int,
  private val desiredGaussSize: Int,
  private val desiredGhostSize: Int,
  private val separatorWidth: Int,
) {

  private fun iconWidth(icon: String): Int =
    if (icon == "PrivateMoped" || icon == "PublicBicycle") desiredGaussSize else desiredIconSize

  fun layout(): List<LegItem> {
    val fullWidth = icons.sumOf(::iconWidth) + (icons.size - 1).coerceAtLeast(0) * separatorWidth
    if (fullWidth <= width) {
      return icons.flatMapIndexed { index, icon ->
        if (index == 0) listOf(LegItem.Icon(icon)) else listOf(LegItem.Separator, LegItem.Icon(icon))
      }
    }

    val items = mutableListOf<LegItem>()
    var used = 0
    for (icon in icons) {
      val separator = if (items.isEmpty()) 0 else separatorWidth
      val next = used + separator + iconWidth(icon)
      if (next + separatorWidth + desiredGhostSize > width) break
      if (separator > 0) items.add(LegItem.Separator)
      items.add(LegItem.Icon(icon))
      used = next
    }
    if (items.isNotEmpty()) items.add(LegItem.Separator)
    items.add(LegItem.Ellipsis)
    return items
  }
}
