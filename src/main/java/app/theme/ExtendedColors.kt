/*
 * Sets up the app's colour palette. ExtendedColors holds one Color per UI role. getExtendedColors
 * fills every role from ColorTokens, using the dark list or the light list depending on its one
 * flag. LocalExtendedColors is a composition local whose default palette leaves every role without
 * a real colour. InputBackground is a getter, so it reads its role from AppTheme.colors each time
 * it is used instead of keeping a copy.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The app's colour roles, one per slot. The dark and light palettes in getExtendedColors fill the
 * same slots.
 */
data class ExtendedColors(
    val background: Color,
    val primary: Color,
    val surface: Color,
    val scrim: Color,
    val divider: Color,
    val cardBorder: Color,
    val onBackground: Color,
    val error: Color,
    val onPrimary: Color,
    val textSecondary: Color,
    val textPrimary: Color,
    val cardBackground: Color,
    val onSurface: Color,
    val textSubtle: Color,
    val border: Color,
    val surfaceVariant: Color,
    val fieldBackground: Color,
    val onSurfaceVariant: Color,
    val listItemBackground: Color,
    val topBarBackground: Color,
    val elevatedCardBackground: Color,
    val sheetBackground: Color,
    val dialogBackground: Color,
    val searchBarBackground: Color,
    val backgroundSecondary: Color,
    val onAccent: Color,
    val switchThumb: Color,
    val outline: Color,
    val greyBackground: Color,
    val accent: Color,
    val iconInactive: Color,
    val tabRowBackground: Color,
    val placeholderBackground: Color,
    val success: Color,
    val textError: Color,
    val disabled: Color,
    val onSurfaceProminentInfo: Color,
    val surfaceProminentInfo: Color,
    val onSurfaceSubtleInfo: Color,
    val surfaceSubtleInfo: Color,
    val onSurfaceProminentNegative: Color,
    val surfaceProminentNegative: Color,
    val onSurfaceSubtleNegative: Color,
    val surfaceSubtleNegative: Color,
    val onSurfaceProminentNeutral: Color,
    val surfaceProminentNeutral: Color,
    val onSurfaceSubtleNeutral: Color,
    val surfaceSubtleNeutral: Color,
    val onSurfaceSubtleNeutral2: Color,
    val surfaceSubtleNeutral2: Color,
    val onSurfaceProminentPositive: Color,
    val surfaceProminentPositive: Color,
    val onSurfaceSubtlePositive: Color,
    val surfaceSubtlePositive: Color,
    val iconActive: Color,
    val placeholder: Color,
    val textSeparator: Color,
    val switchTrackUnchecked: Color,
    val switchTrackChecked: Color,
    val checkmark: Color,
    val borderError: Color,
    val textPositive: Color,
    val inactiveIndicator: Color,
    val activeIndicator: Color,
    val sliderThumb: Color,
    val apiLogContent: Color,
    val swipeBackground: Color,
    val apiRequestBackground: Color,
    val apiResponseBackground: Color
)

/**
 * Holds the result of handing createExtendedColors to staticCompositionLocalOf.
 * getLocalExtendedColors returns this same instance on every call.
 */
val LocalExtendedColors: ProvidableCompositionLocal<ExtendedColors> =
    staticCompositionLocalOf { createExtendedColors() }

/**
 * Fills all 67 color slots with one repeated Color.Unspecified. Every field of this palette is
 * identical. The slot count must stay equal to the dark and light lists in getExtendedColors.
 */
private fun createExtendedColors(): ExtendedColors {
    // Color.Unspecified is Compose's marker for a colour that was never set, so anything reading
    // this palette gets no real colour. This palette is reached only through LocalExtendedColors'
    // default, which Compose uses just when no provider above has set a palette.
    val c = Color.Unspecified
    // The arguments are positional, but every one is the same value, so their order cannot mix up
    // roles. Only their number has to match the constructor. ExtendedColors has no default values,
    // so adding a field without adding a c here fails to compile.
    return ExtendedColors(c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c, c)
}

/**
 * Builds a new palette on every call: the dark list when darkTheme is true, otherwise the
 * light list.
 */
@Composable
fun getExtendedColors(darkTheme: Boolean): ExtendedColors {
    // Slot n in the dark list and slot n in the light list fill the same field. Some slots use
    // the same token in both themes. For example, slot 4 is color03 in each, and slots 10 and 14
    // are color20 in each.
    return if (darkTheme) {
        // Named arguments tie each token to its field, so the compiler does not care about the
        // order of these lines. Keeping the order the same as the constructor and the light list
        // lets the two lists be compared line by line. Many foreground and background pairs swap
        // between themes. Here background is color09 and onBackground is color38, while the light
        // list has background color38 and onBackground color09. onPrimary follows the same swap,
        // with color09 here and color38 there.
        ExtendedColors(
        background = ColorTokens.getColor09(),
        primary = ColorTokens.getColor10(),
        surface = ColorTokens.getColor26(),
        scrim = ColorTokens.getColor03(),
        divider = ColorTokens.getColor07(),
        cardBorder = ColorTokens.getColor07(),
        onBackground = ColorTokens.getColor38(),
        error = ColorTokens.getColor36(),
        onPrimary = ColorTokens.getColor09(),
        textSecondary = ColorTokens.getColor20(),
        textPrimary = ColorTokens.getColor38(),
        cardBackground = ColorTokens.getColor23(),
        onSurface = ColorTokens.getColor38(),
        textSubtle = ColorTokens.getColor20(),
        border = ColorTokens.getColor07(),
        surfaceVariant = ColorTokens.getColor23(),
        fieldBackground = ColorTokens.getColor23(),
        onSurfaceVariant = ColorTokens.getColor38(),
        listItemBackground = ColorTokens.getColor23(),
        topBarBackground = ColorTokens.getColor09(),
        elevatedCardBackground = ColorTokens.getColor25(),
        sheetBackground = ColorTokens.getColor24(),
        dialogBackground = ColorTokens.getColor23(),
        searchBarBackground = ColorTokens.getColor22(),
        backgroundSecondary = ColorTokens.getColor26(),
        onAccent = ColorTokens.getColor09(),
        switchThumb = ColorTokens.getColor38(),
        outline = ColorTokens.getColor21(),
        greyBackground = ColorTokens.getColor26(),
        accent = ColorTokens.getColor33(),
        iconInactive = ColorTokens.getColor19(),
        tabRowBackground = ColorTokens.getColor23(),
        placeholderBackground = ColorTokens.getColor22(),
        success = ColorTokens.getColor30(),
        textError = ColorTokens.getColor36(),
        disabled = ColorTokens.getColor17(),
        onSurfaceProminentInfo = ColorTokens.getColor09(),
        surfaceProminentInfo = ColorTokens.getColor10(),
        onSurfaceSubtleInfo = ColorTokens.getColor33(),
        surfaceSubtleInfo = ColorTokens.getColor05(),
        onSurfaceProminentNegative = ColorTokens.getColor09(),
        surfaceProminentNegative = ColorTokens.getColor36(),
        onSurfaceSubtleNegative = ColorTokens.getColor36(),
        surfaceSubtleNegative = ColorTokens.getColor06(),
        onSurfaceProminentNeutral = ColorTokens.getColor09(),
        surfaceProminentNeutral = ColorTokens.getColor14(),
        onSurfaceSubtleNeutral = ColorTokens.getColor38(),
        surfaceSubtleNeutral = ColorTokens.getColor23(),
        onSurfaceSubtleNeutral2 = ColorTokens.getColor38(),
        surfaceSubtleNeutral2 = ColorTokens.getColor24(),
        onSurfaceProminentPositive = ColorTokens.getColor09(),
        surfaceProminentPositive = ColorTokens.getColor29(),
        onSurfaceSubtlePositive = ColorTokens.getColor29(),
        surfaceSubtlePositive = ColorTokens.getColor04(),
        iconActive = ColorTokens.getColor38(),
        placeholder = ColorTokens.getColor08(),
        textSeparator = ColorTokens.getColor20(),
        switchTrackUnchecked = ColorTokens.getColor20(),
        switchTrackChecked = ColorTokens.getColor10(),
        checkmark = ColorTokens.getColor10(),
        borderError = ColorTokens.getColor36(),
        textPositive = ColorTokens.getColor29(),
        inactiveIndicator = ColorTokens.getColor27(),
        activeIndicator = ColorTokens.getColor11(),
        sliderThumb = ColorTokens.getColor14(),
        apiLogContent = ColorTokens.getColor38(),
        swipeBackground = ColorTokens.getColor25(),
        apiRequestBackground = ColorTokens.getColor42(),
        apiResponseBackground = ColorTokens.getColor44()
        )
    } else {
        // Some roles keep one token in both lists, so a change to that token shows in both themes
        // at once: disabled (color17), iconInactive (color19), success (color30), onAccent
        // (color09), and switchThumb and apiLogContent (both color38). Other roles, such as
        // primary (color12 here, color10 in the dark list) or accent (color34 here, color33
        // there), need an edit in each list. A new field in ExtendedColors needs a line here and
        // in the dark list.
        ExtendedColors(
        background = ColorTokens.getColor38(),
        primary = ColorTokens.getColor12(),
        surface = ColorTokens.getColor14(),
        scrim = ColorTokens.getColor03(),
        divider = ColorTokens.getColor02(),
        cardBorder = ColorTokens.getColor01(),
        onBackground = ColorTokens.getColor09(),
        error = ColorTokens.getColor37(),
        onPrimary = ColorTokens.getColor38(),
        textSecondary = ColorTokens.getColor20(),
        textPrimary = ColorTokens.getColor09(),
        cardBackground = ColorTokens.getColor14(),
        onSurface = ColorTokens.getColor09(),
        textSubtle = ColorTokens.getColor20(),
        border = ColorTokens.getColor02(),
        surfaceVariant = ColorTokens.getColor14(),
        fieldBackground = ColorTokens.getColor14(),
        onSurfaceVariant = ColorTokens.getColor09(),
        listItemBackground = ColorTokens.getColor14(),
        topBarBackground = ColorTokens.getColor38(),
        elevatedCardBackground = ColorTokens.getColor38(),
        sheetBackground = ColorTokens.getColor38(),
        dialogBackground = ColorTokens.getColor38(),
        searchBarBackground = ColorTokens.getColor38(),
        backgroundSecondary = ColorTokens.getColor14(),
        onAccent = ColorTokens.getColor09(),
        switchThumb = ColorTokens.getColor38(),
        outline = ColorTokens.getColor15(),
        greyBackground = ColorTokens.getColor14(),
        accent = ColorTokens.getColor34(),
        iconInactive = ColorTokens.getColor19(),
        tabRowBackground = ColorTokens.getColor14(),
        placeholderBackground = ColorTokens.getColor13(),
        success = ColorTokens.getColor30(),
        textError = ColorTokens.getColor37(),
        disabled = ColorTokens.getColor17(),
        onSurfaceProminentInfo = ColorTokens.getColor38(),
        surfaceProminentInfo = ColorTokens.getColor12(),
        onSurfaceSubtleInfo = ColorTokens.getColor34(),
        surfaceSubtleInfo = ColorTokens.getColor32(),
        onSurfaceProminentNegative = ColorTokens.getColor38(),
        surfaceProminentNegative = ColorTokens.getColor37(),
        onSurfaceSubtleNegative = ColorTokens.getColor37(),
        surfaceSubtleNegative = ColorTokens.getColor35(),
        onSurfaceProminentNeutral = ColorTokens.getColor38(),
        surfaceProminentNeutral = ColorTokens.getColor22(),
        onSurfaceSubtleNeutral = ColorTokens.getColor09(),
        surfaceSubtleNeutral = ColorTokens.getColor14(),
        onSurfaceSubtleNeutral2 = ColorTokens.getColor09(),
        surfaceSubtleNeutral2 = ColorTokens.getColor14(),
        onSurfaceProminentPositive = ColorTokens.getColor38(),
        surfaceProminentPositive = ColorTokens.getColor31(),
        onSurfaceSubtlePositive = ColorTokens.getColor31(),
        surfaceSubtlePositive = ColorTokens.getColor28(),
        iconActive = ColorTokens.getColor09(),
        placeholder = ColorTokens.getColor03(),
        textSeparator = ColorTokens.getColor03(),
        switchTrackUnchecked = ColorTokens.getColor19(),
        switchTrackChecked = ColorTokens.getColor12(),
        checkmark = ColorTokens.getColor12(),
        borderError = ColorTokens.getColor37(),
        textPositive = ColorTokens.getColor31(),
        inactiveIndicator = ColorTokens.getColor17(),
        activeIndicator = ColorTokens.getColor12(),
        sliderThumb = ColorTokens.getColor38(),
        apiLogContent = ColorTokens.getColor38(),
        swipeBackground = ColorTokens.getColor09(),
        apiRequestBackground = ColorTokens.getColor41(),
        apiResponseBackground = ColorTokens.getColor43()
        )
    }
}


/**
 * The background of the input fields: the theme's field background.
 */
val InputBackground: Color
    @Composable
    @ReadOnlyComposable
    get() = AppTheme.colors.fieldBackground
