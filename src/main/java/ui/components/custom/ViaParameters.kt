package ui.components.custom

/**
 * Groups the displayed text with its click and clear-click callbacks.
 */
data class ViaParameters(
    val text: String,
    val onClick: () -> Unit,
    val onClearClick: () -> Unit
)
