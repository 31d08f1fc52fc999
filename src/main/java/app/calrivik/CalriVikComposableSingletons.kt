/*
 * Provides composable item contents for lazy lists and grids. Each lambda is built once as a
 * private field, and its getter returns that same object. Each lambda enters its slot object with
 * `with` so the object's scope-extension Content can run with the list or grid item scope as
 * receiver. The remaining objects compose screen parts and pass click and dismiss handlers that do
 * nothing.
 */
package app.calrivik

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.DimenTokens
import ui.components.nativecomposable.NTText
import g1.j_2
import nl.dralara.R

object CalriVikComposableSingletons {
    /**
     * Content is a member extension on LazyItemScope, so it needs two receivers: `with` supplies
     * the slot object, and the lambda supplies the item scope.
     */
    private val emptySlot: @Composable LazyItemScope.() -> Unit = { with(CalriVikEmptyItemSlot) { Content() } }
    /**
     * This slot alone is typed for LazyGridItemScope, because CalriVikTextItemSlot.Content extends
     * the grid item scope rather than the list item scope.
     */
    private val textSlot: @Composable LazyGridItemScope.() -> Unit = { with(CalriVikTextItemSlot) { Content() } }
    private val spacerSlot: @Composable LazyItemScope.() -> Unit = { with(CalriVikSpacerItemSlot) { Content() } }
    private val progressSlot: @Composable LazyItemScope.() -> Unit = { with(CalriVikProgressItemSlot) { Content() } }
    private val headerSlot: @Composable LazyItemScope.() -> Unit = { with(CalriVikHeaderItemSlot) { Content() } }

    /**
     * Each getter returns the stored field, so repeated calls hand out the same lambda instead of
     * a new one per call.
     */
    fun getSpacerSlot(): @Composable LazyItemScope.() -> Unit = spacerSlot
    fun getEmptySlot(): @Composable LazyItemScope.() -> Unit = emptySlot
    fun getTextSlot(): @Composable LazyGridItemScope.() -> Unit = textSlot
    fun getProgressSlot(): @Composable LazyItemScope.() -> Unit = progressSlot
    fun getHeaderSlot(): @Composable LazyItemScope.() -> Unit = headerSlot
}

object CalriVikLocationListSlot {
    @Composable
    fun Content() {
        val viewState = getViewState()
        val regions = viewState.regions
        // The click handler is passed as a function reference to onLocationClicked, which does
        // nothing, so selecting a region has no effect here.
        allRegionView(regions, ::onLocationClicked)
    }

    fun onLocationClicked(region: CalriVikRegion) {
        // Clicks are ignored here.
    }
}

object CalriVikTagListSlot {
    @Composable
    fun Content() {
        val searchResultItem1 = getSearchResultItem()
        val searchResultItem2 = getSearchResultItem()
        val searchResultItem3 = getSearchResultItem()
        // The tag list always has exactly three entries, one from each separate
        // getSearchResultItem call.
        val tags = listOf(searchResultItem1, searchResultItem2, searchResultItem3)

        searchView(tags, ::onTagClicked, ::onTagDismissed)
    }

    fun onTagClicked(tag: String) {
        // Clicks are ignored here.
    }

    fun onTagDismissed() {
        // Dismissals are ignored here.
    }
}

object CalriVikNoopActionsSlot {
    @Composable
    fun Content() {
        // Both actions end in empty methods, the first passed as a function reference and the
        // second wrapped in a trailing lambda.
        showMoreInformationBottomSheetContent(::onEmptyAction) { onEmptyActionAlt() }
    }

    fun onEmptyAction() {
        // No-op action.
    }

    fun onEmptyActionAlt() {
        // No-op action.
    }
}

object CalriVikEmptyItemSlot {
    @Composable
    fun LazyItemScope.Content() {
        showPriceExclusive()
    }
}

object CalriVikTextItemSlot {
    @Composable
    fun LazyGridItemScope.Content() {
        title(strRes = R.string.products_view_all)
    }
}

object CalriVikSpacerItemSlot {
    @Composable
    fun LazyItemScope.Content() {
        // This renders the same content as CalriVikEmptyItemSlot, only shifted down by a
        // dimension09 top padding.
        showPriceExclusive(Modifier.padding(
            top = DimenTokens.dimension09,
        ))
    }
}

object CalriVikProgressItemSlot {
    @Composable
    fun LazyItemScope.Content() {
        val modifier = Modifier.fillMaxWidth()
        val horizontalAlignment = j_2.b.a()
        val strRes = R.string.loading
        NTText(
            modifier = modifier,
            strRes = strRes,
            hAlign = horizontalAlignment
        )
    }
}

object CalriVikHeaderItemSlot {
    @Composable
    fun LazyItemScope.Content() {
        // The two padding calls stack, giving dimension09 above and dimension16 on the left and
        // right of the title.
        val modifier = Modifier
            .padding(
                top = DimenTokens.dimension09,
            )
            .padding(
                horizontal = DimenTokens.dimension16,
            )
        val strRes = R.string.ticket_shop_header
        title(strRes = strRes, modifier = modifier)
    }
}
