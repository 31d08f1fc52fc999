package app.android.util

import android.graphics.Color
import androidx.annotation.ColorInt

object ColorUtils {
    /**
     * The same colour with its alpha multiplied by [factor], e.g. 0.2f for a faded fill.
     */
    @ColorInt
    fun withAlpha(@ColorInt color: Int, factor: Float): Int =
        Color.argb((Color.alpha(color) * factor).toInt(), Color.red(color), Color.green(color), Color.blue(color))
}
