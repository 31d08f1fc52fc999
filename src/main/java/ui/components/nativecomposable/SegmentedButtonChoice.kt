package ui.components.nativecomposable

/**
 * One choice of a segmented button: the value it stands for and whether it is selected.
 */
open class SegmentedButtonChoice<T>(
    open val value: T,
    open val isSelected: Boolean = false,
)
