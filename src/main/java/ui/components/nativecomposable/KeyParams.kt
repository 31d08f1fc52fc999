/*
 * Saved list scroll position: group tag, first visible item index, offset.
 */
package ui.components.nativecomposable

internal data class KeyParams(val params: String, val index: Int, val scrollOffset: Int)
