package app.ui.extensions

/**
 * The role a text or icon colour plays; the composables turn it into a theme colour (getColor in
 * app.android.util).
 */
enum class ColorRole {
    Default,
    Alert,
    Info,
    Disabled,
    Sub,
}
