package app.ui.extensions

/**
 * Where focusWithSelection leaves the cursor: after the last character (End), over the whole text
 * (All), or where it was (Default).
 */
enum class CursorPosition { End, All, Default }
