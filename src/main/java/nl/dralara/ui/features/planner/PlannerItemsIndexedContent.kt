/*
 * Renders one row of the planner's lazy list. It looks up the item at the given index, wraps it in
 * a Column that animates with the list, and chooses a composable by the item's subtype. Section
 * clicks and journey clicks go through small handler objects that are built for each row and bind
 * that row's item, so each callback receives its own item and never a shared one.
 */
package nl.dralara.ui.features.planner

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.components.nativecomposable.NTDivider

/**
 * Journey clicks pass listOfItems to onItemList, not items, so the list the callback sees can
 * differ from the rows being indexed.
 */
class PlannerItemsIndexedContent(
    private val items: List<PlannerItem>,
    private val onAction: (PlannerAction.LoadMore) -> Unit,
    private val onItemList: (PlannerItem, List<PlannerItem>) -> Unit,
    private val listOfItems: List<PlannerItem.JourneyItem>,
    private val advertisementContent: @Composable (AdvertisementParameters?) -> Unit,
) {
    @Composable
    fun renderIndexedItem(
        scope: LazyItemScope,
        index: Int,
    ) {
        // items[index] throws for an index outside 0 until items.size.
        val item = items[index]
        // animateItem is a LazyItemScope member, so with(scope) is needed to reach it; it animates
        // this row when it appears, disappears or moves.
        Column(
            modifier = with(scope) { Modifier.animateItem() },
        ) {
            // A divider goes above every item except the first row and any EmptyItem. For example,
            // index 0 or an EmptyItem at index 3 gets no divider, while a TextItem at index 3 gets
            // one.
            if (index != 0 && item !is PlannerItem.EmptyItem) NTDivider()
            when (item) {
                is PlannerItem.TextItem -> TextSectionHeader(headerTitle = item.label)
                is PlannerItem.SectionItem ->
                    MoreSectionHeader(
                        sectionText = item.text,
                        sectionIcon = item.icon,
                        onClick = PlannerActionClickHandler(item, onAction)::handleActionClick,
                        isLoading = item.isLoadingState,
                    )
                is PlannerItem.JourneyItem ->
                    JourneyItemContent(
                        journey = item,
                        onClick = PlannerItemListClickHandler(onItemList, item, listOfItems)::handleItemListClick,
                    )
                is PlannerItem.EmptyItem -> EmptyItemContent(emptyResultsText = item.message)
                is PlannerItem.AdItem ->
                    AdvertisementContainer {
                        // Here this is the container's BoxScope, which is handed on to
                        // renderAdvertisement.
                        PlannerAdvertisementContent(
                            content = advertisementContent,
                            item = item,
                        ).renderAdvertisement(this)
                    }
                is PlannerItem.JourneyHeaderItem -> PlannerListItemJourneyLoading(journey = item)
                is PlannerItem.JourneyFooterItem ->
                    AdvertisementContainer {
                        // JourneyFooterItem rows reuse the ad container but show only
                        // AdvertisementContainerPreview and never the supplied
                        // advertisementContent.
                        AdvertisementContainerPreview()
                    }
            }
        }
    }
}
