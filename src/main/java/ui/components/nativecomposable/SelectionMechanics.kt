/*
 * Pairs an item's selection info with its checked-change callback.
 */
package ui.components.nativecomposable

data class SelectionMechanics(
    val selectionInfo: SelectableListItemInfo,
    val onCheckedChanged: (checked: Boolean) -> Unit,
)
