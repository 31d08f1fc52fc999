/*
 * A segmented-button choice that adds display text to a value and selection state.
 */
package ui.components.nativecomposable

open class TextListItem<T>(
    override val value: T,
    override val isSelected: Boolean = false,
    val text: String,
) : SegmentedButtonChoice<T>(value, isSelected)
