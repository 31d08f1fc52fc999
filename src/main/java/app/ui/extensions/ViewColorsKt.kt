/*
 * Maps color roles and availability states to theme colors and applies them to views.
 * resolveStyleColor picks a color for a role and element: Alert and Info choose further between
 * text and background, while null, Default, Disabled and Sub read one theme attribute whatever the
 * element. Both setStyle overloads ask for the text element. setIcons and setEndIcon fill the
 * start or end compound slot and set the other three slots to null.
 */
package app.ui.extensions

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.android.util.resolveThemeAttribute
import nl.dralara.R
import nl.dralara.services.api.model.AvailabilityStatus

/**
 * A null color removes the background.
 */
fun View.setBackgroundColorRes(
    @ColorRes color: Int?,
): Unit = if (color == null) background = null else setBackgroundColor(context.getColor(color))

@ColorInt
private fun Context.alertColor(element: ColorElement): Int =
    when (element) {
        ColorElement.Text -> getColor(R.color.theme_text_primary)
        ColorElement.Background -> getColor(R.color.theme_background)
    }

@ColorInt
private fun Context.infoColor(element: ColorElement): Int =
    when (element) {
        ColorElement.Text -> resolveThemeAttribute(R.attr.theme_icon_color)
        ColorElement.Background -> resolveThemeAttribute(R.attr.theme_text_color)
    }

fun ImageView.setAvailabilityStyle(availability: AvailabilityStatus) {
    setColorFilter(
        when (availability) {
            AvailabilityStatus.Available -> context.getColor(R.color.availability_available)
            // Unavailable reads a theme attribute, so it follows the active theme, while the other
            // two states use fixed color resources.
            AvailabilityStatus.Unavailable -> context.resolveThemeAttribute(R.attr.theme_disabled_color)
            AvailabilityStatus.NotActual -> context.getColor(R.color.availability_not_actual)
        },
    )
}

fun ImageView.setStyle(style: ColorRole?) {
    // Expects the view to already hold a drawable; a null style tints it with the theme primary
    // color.
    drawable.setTint(context.resolveStyleColor(style, ColorElement.Text))
}

fun TextView.setStyle(
    style: ColorRole?,
    applyIconTint: Boolean = false,
) {
    // The text and any compound icons share this single color.
    val color = context.resolveStyleColor(style, ColorElement.Text)
    setTextColor(color)
    if (applyIconTint) {
        // Only the compound drawables that are present, out of start, top, end and bottom, get the
        // SRC_ATOP filter.
        compoundDrawablesRelative
            .filterNotNull()
            .forEach { drawable ->
                drawable.setColorFilter(
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP),
                )
            }
    }
}

fun TextView.setIcons(
    @DrawableRes icon: Int?,
    visible: Boolean?,
) {
    // A null icon or visible set to false both give null, which clears the start slot; visible set
    // to null counts as shown.
    val drawable =
        icon?.let {
            if (visible == false) {
                null
            } else {
                ContextCompat.getDrawable(context, it)
            }
        }
    setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
}

fun TextView.setEndIcon(
    @DrawableRes icon: Int?,
    visible: Boolean?,
) {
    // The same rule as setIcons applies, but to the end slot, so the start icon is cleared.
    val drawable =
        icon?.let {
            if (visible == false) {
                null
            } else {
                ContextCompat.getDrawable(context, it)
            }
        }
    setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
}

@ColorInt
private fun Context.resolveStyleColor(
    style: ColorRole?,
    element: ColorElement,
): Int =
    when (style) {
        null, ColorRole.Default -> resolveThemeAttribute(R.attr.theme_primary_color)
        ColorRole.Alert -> alertColor(element)
        ColorRole.Info -> infoColor(element)
        ColorRole.Disabled, ColorRole.Sub -> resolveThemeAttribute(R.attr.theme_disabled_color)
    }
