package app.ui.extensions

/**
 * The part of a view that a ColorRole colours: its text (and icons) or its background.
 */
enum class ColorElement {
    Text,
    Background,
}
