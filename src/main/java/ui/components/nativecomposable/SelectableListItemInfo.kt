/*
 * Holds one list entry's position and its own and neighbours' selection, deriving first and last
 * from index.
 */
package ui.components.nativecomposable

data class SelectableListItemInfo(
    val index: Int,
    val button: Any?,
    val totalItems: Int,
    val isSelected: Boolean,
    val isNextSelected: Boolean,
    val isPreviousSelected: Boolean,
) {
    private val first = index == 0
    /**
     * With totalItems 3, only index 2 is last.
     */
    private val last = index == (totalItems - 1)

    val isFirst: Boolean
        get() = first

    val isLast: Boolean
        get() = last
}
