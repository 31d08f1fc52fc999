/*
 * Models the items of a planner journey summary as a closed set of variants, each fixing the text,
 * drawable, icon size dimension, visibility and accessibility description it shows. Callers read
 * the shared abstract properties without knowing the variant. getTextColor then picks the text
 * colour from the variant and a passed flag.
 */
package nl.dralara.ui.features.planner

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.LocalContentColor
import nl.dralara.R
import app.ui.extensions.ColorRole
import app.theme.AppTheme

sealed class JourneyData {
    /**
     * Empty and Occupancy always give null here, while the other variants take it from the caller.
     */
    abstract val text: String?
    abstract val iconRes: Int?
    abstract val iconSizeRes: Int
    /**
     * Empty is always hidden and Duration, Transfers and Occupancy never are. Platform defaults to
     * shown, and Price must be told by the caller.
     */
    abstract val hidden: Boolean
    abstract val contentDescription: String?

    data class Platform(
        override val text: String?,
        override val hidden: Boolean = false,
        override val contentDescription: String?
    ) :
        JourneyData() {
        override val iconRes = null
        override val iconSizeRes = R.dimen.icon_xs
        private val color = ColorRole.Default
    }

    /**
     * Singleton placeholder with no text, icon or description, kept hidden.
     */
    data object Empty : JourneyData() {
        override val text: String? = null
        override val iconRes = null
        override val iconSizeRes = R.dimen.icon_empty
        override val hidden = true
        override val contentDescription: String? = null
        private val color = ColorRole.Default
    }

    /**
     * The only variant whose colour role is supplied by the caller rather than fixed to the
     * default.
     */
    data class Duration(
        override val text: String?,
        private val color: ColorRole,
        override val contentDescription: String?
    ) : JourneyData() {
        override val hidden = false
        override val iconRes = R.drawable.timetable
        override val iconSizeRes = R.dimen.icon_xs
    }

    data class Transfers(override val text: String?) : JourneyData() {
        override val hidden = false
        override val contentDescription = null
        override val iconRes = R.drawable.sync
        override val iconSizeRes = R.dimen.icon_empty
        private val color = ColorRole.Default
    }

    /**
     * The icon is chosen by the caller, so this variant shows an image with no text.
     */
    data class Occupancy(override val iconRes: Int?, override val contentDescription: String?) :
        JourneyData() {
        override val text: String? = null
        override val iconSizeRes = R.dimen.icon_empty
        override val hidden = false
        private val color = ColorRole.Default
    }

    data class Price(
        override val text: String?,
        override val hidden: Boolean,
        override val contentDescription: String?
    ) : JourneyData() {
        override val iconRes = null
        override val iconSizeRes = R.dimen.icon_empty
        private val color = ColorRole.Default
    }

    // Only a duration uses the theme's highlight colour when the flag is set.
    @Composable
    fun getTextColor(hidden: Boolean): Color =
        if (this is Duration && hidden) AppTheme.colors.accent else LocalContentColor.current
}
