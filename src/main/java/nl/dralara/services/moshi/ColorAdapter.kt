/*
 * Converts between ApiColor and hex color strings for Moshi. Null stays null. Text that cannot be
 * parsed is logged as a warning when a log writer is set and becomes magenta.
 */
package nl.dralara.services.moshi

import logging.LogLevel
import logging.Logger
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import android.graphics.Color

internal class ColorAdapter {

  @FromJson fun fromJson(value: String?): ApiColor? =
    value?.let {
      try {
        ApiColor(Color.parseColor(it))
      } catch (e: IllegalArgumentException) {
        Logger.writer?.let { tag -> Logger.log(
            tag,
            null,
            "Json value for ApiColor should be in hexadecimal format " +
                "#AARRGGBB or #RRGGBB, but was $value", e, LogLevel.Warn) }
        ApiColor(Color.MAGENTA)
      }
    }

  /**
   * Always writes eight uppercase hex digits with alpha first, for example 0xFF00FF00 gives
   * #FF00FF00.
   */
  @ToJson fun toJson(value: ApiColor): String =
    String.format("#%08X", value.colorInt)
}
