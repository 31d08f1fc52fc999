package ui.components.nativecomposable

/**
 * Adds display text to a segmented-button choice, and passes value and selection to the base.
 */
open class TextListItem(
    override val value: Any?,
    override val isSelected: Boolean = false,
    val text: String,
) : SegmentedButtonChoice(value, isSelected)
