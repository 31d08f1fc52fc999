/*
 * Describes how a journey leg's connecting line is drawn: a line type that resolves to a theme
 * color during composition, plus a visibility flag. The companion holds five shared presets for
 * common combinations.
 */
package nl.dralara.ui.features.journey.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import components.LineType
import app.theme.AppTheme

public class LegLine public constructor(
  public val lineType: LineType = LineType.Primary,
  public val visible: Boolean = true,
) {
  /**
   * Reading this needs a composition because it pulls from AppTheme. Both cancelled types map to
   * the same error color.
   */
  public val color: Color
    @Composable
    get() = when(this.lineType) {
    		LineType.Primary -> AppTheme.colors.primary
    		LineType.Secondary -> AppTheme.colors.textSecondary
    		LineType.PrimaryCancelled, LineType.SecondaryCancelled -> AppTheme.colors.textError
    }

  public override fun equals(other: Any?): Boolean {
    if(this === other) {
      return true
    }
    if(other !is LegLine) {
      return false
    }
    if(this.lineType != other.lineType) {
      return false
    }
    return this.visible == other.visible
  }

  /**
   * Value equality over both fields; a Boolean on the JVM hashes to 1231 for true and 1237 for
   * false.
   */
  public override fun hashCode(): Int = this.lineType.hashCode() * 0x1F + this.visible.hashCode()

  public override fun toString(): String = "LegLine(lineType=${this.lineType}, visible=${this.visible})"

  public companion object {
    /**
     * The hidden preset keeps the Primary type, so reading its color still gives the primary
     * color.
     */
    public val hiddenLine: LegLine = LegLine(visible = false)

    public val primaryLine: LegLine = LegLine()

    public val primaryCancelledLine: LegLine = LegLine(LineType.PrimaryCancelled)

    public val secondaryLine: LegLine = LegLine(LineType.Secondary)

    public val secondaryCancelledLine: LegLine = LegLine(LineType.SecondaryCancelled)
  }
}
