package app.ui.extensions

/**
 * Where focusWithSelection leaves the cursor: after the last character, over the whole text, or
 * where it is.
 */
enum class CursorPosition {
    End,
    All,
    Default,
}
