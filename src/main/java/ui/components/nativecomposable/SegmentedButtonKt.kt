package ui.components.nativecomposable

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import kotlin.math.ceil
import ui.helpers.MeasureHeight

@Composable
fun MultiChoiceSegmentRowItem(
	content: @Composable (choice: SegmentedButtonChoice?, checked: Boolean) -> Unit,
	choice: SegmentedButtonChoice?,
	checked: Boolean
) {
	content(choice, checked)
}

@Composable
fun SingleChoiceSegmentRowItem(
	content: @Composable (choice: SegmentedButtonChoice?, checked: Boolean) -> Unit,
	choice: SegmentedButtonChoice?,
	checked: Boolean
) {
	content(choice, checked)
}

fun <T> LazyGridScope.IndexedGridItems(
	items: List<T>,
	columns: Int,
	onHeightChanged: (Dp) -> Unit,
	measured: MutableState<Boolean>,
	content: @Composable (index: Int, item: T) -> Unit
) {
	itemsIndexed(items) { index, item ->
		// The first item is measured once; its height times the row count sizes the grid
		if (!measured.value && index == 0) {
			MeasureHeight({ height ->
				val rows = ceil(items.size.toFloat() / columns).toInt()
				onHeightChanged(height * rows)
				// Set only after the callback runs; until then index 0 keeps being wrapped and
				// measured again.
				measured.value = true
			}) {
				content(index, item)
			}
		} else {
			content(index, item)
		}
	}
}
