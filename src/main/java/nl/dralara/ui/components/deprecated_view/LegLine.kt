package nl.dralara.ui.components.deprecated_view

/**
 * The line that LegLineView draws beside a leg: solid in the accent colour (Primary) or dashed in
 * the border colour (Secondary), or none.
 */
data class LegLine(val style: LineStyle, val isVisible: Boolean) {
  companion object {
    fun default(): LegLine = LegLine(LineStyle.Primary, isVisible = true)
  }
}

enum class LineStyle { Primary, Secondary }
