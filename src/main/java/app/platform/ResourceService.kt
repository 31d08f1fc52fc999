/*
 * Lets callers look up colors, dimensions, drawables and strings by resource id without holding a
 * Context themselves. Each method is a direct lookup on the resources of the stored context. The
 * companion's pixelResource is different: it takes its context from the current composition.
 */
package app.platform

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.res.ResourcesCompat

class ResourceService(
    private val context: Context,
) {
    /**
     * With a null theme, the color is resolved without any theme attributes.
     */
    fun color(
        @ColorRes colorId: Int,
        theme: Resources.Theme? = null
    ): Int =
        context.resources.getColor(colorId, theme)

    /**
     * Builds a state list with a single color, so every state shows the same color.
     */
    fun colorStateList(
        @ColorRes colorId: Int,
        theme: Resources.Theme? = null
    ): ColorStateList =
        ColorStateList.valueOf(color(colorId, theme))

    fun dimensionPixelSize(@DimenRes dimenId: Int): Int =
        context.resources.getDimensionPixelSize(dimenId)

    fun drawable(
        @DrawableRes drawableRes: Int,
        theme: Resources.Theme? = null,
    ): Drawable? = ResourcesCompat.getDrawable(context.resources, drawableRes, theme)

    /**
     * The quantity is also passed as the only format argument, so a plural such as "%d items" with
     * 3 gives "3 items".
     */
    fun quantityString(
        @PluralsRes stringRes: Int,
        quantity: Int,
    ): String = quantityStringFormatted(stringRes, quantity, quantity)

    /**
     * quantity picks the plural form, while formatArgs fill the placeholders.
     */
    fun quantityStringFormatted(
        @PluralsRes stringRes: Int,
        quantity: Int,
        vararg formatArgs: Any,
    ): String = context.resources.getQuantityString(stringRes, quantity, *formatArgs)

    fun formatString(
        @StringRes stringRes: Int,
        vararg formatArgs: Any,
    ): String = context.getString(stringRes, *formatArgs)

    companion object {
        // Returns the dimension in pixels as an unrounded float. It can only be called from
        // composable code.
        @Composable
        fun pixelResource(
            @DimenRes id: Int
        ) = LocalContext.current.resources.getDimension(id)
    }
}
