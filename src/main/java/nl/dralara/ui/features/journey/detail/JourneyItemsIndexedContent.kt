/*
 * Renders one row of the journey detail lazy list, chosen by index. The row item's type selects
 * the composable, and each row gets freshly built callback objects that lead to the fragment. The
 * caller's lambdas draw advertisements and nested leg advertisements. Intermediate, stop and
 * transfer rows get handlers that log analytics against a per-category list before delegating to
 * the fragment. An item that matches none of the branches produces no content.
 */
package nl.dralara.ui.features.journey.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import journey.detail.JourneyViewState

/**
 * The same index addresses both items and allItems. Both lists must share positions, or the
 * neighbour and last-stop lookups will describe a different row.
 */
internal class JourneyItemsIndexedContent(
    private val items: List<JourneyItem>,
    private val allItems: List<JourneyItem>,
    private val viewState: JourneyViewState,
    private val fragment: JourneyDetailFragment,
    private val locationItems: List<JourneyItem>,
    private val legItems: List<JourneyItem>,
    private val rentalItems: List<JourneyItem>,
    private val infoItems: List<JourneyItem>,
    private val advertisementContent: @Composable (JourneyItem.Advertisement) -> Unit,
    private val nestedContent: @Composable (JourneyItem.LegAdvertisement) -> Unit,
) : @Composable LazyItemScope.(index: Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        // Throws if the index is outside items.
        val item = items[p2]
        when (item) {
            is JourneyItem.Advertisement -> advertisementContent(item)
            is JourneyItem.Intermediate -> {
                // Analytics positions are relative to category lists, not to the whole list.
                // Action clicks use rentalItems and info toggles use infoItems.
                JourneyDetailIntermediate(
                    journeyItem = item,
                    status = viewState.status,
                    onActionClick = ActionClickHandler(fragment, rentalItems, item),
                    onVehiclePositionSelected =
                        VehiclePositionHandler(fragment),
                    onDisturbanceClick =
                        DisturbanceClickHandler(fragment),
                    onInfoStateChange =
                        JourneyStateChangeHandler(fragment, infoItems, item),
                    onFlexOvDetailsSelected =
                        FlexOvDetailsHandler(fragment),
                    content = NestedItemContent(nestedContent)
                )
            }

            is JourneyItem.Stop -> {
                // Neighbours come from allItems via getOrNull, so at index 0 the previous state is
                // resolveState(null), and likewise for the next state past the end. isLast is true
                // only when this index is the last Stop in allItems. With no Stop, indexOfLast
                // returns -1, which never equals an index.
                drawJourneyStop(
                    modifier = Modifier.paddingHorizontalForLeg(),
                    journeyItem = item,
                    previousLineState = item.resolveState(allItems.getOrNull(p2 - 1)),
                    nextLineState = item.resolveState(allItems.getOrNull(p2 + 1)),
                    status = viewState.status,
                    isLast = allItems.indexOfLast { it is JourneyItem.Stop }.let { lastIndex ->
                        lastIndex == p2
                    },
                    onLocationClick =
                        LocationClickHandler(fragment, locationItems, item),
                )
            }

            is JourneyItem.Transfer -> {
                // Leg clicks log the position within legItems. Both rental facilities callbacks
                // end in the same openRentalFacilities call.
                JourneyDetailTransfer(
                    modifier = Modifier.paddingHorizontalForLeg(),
                    journeyItem = item,
                    status = viewState.status,
                    onLegClick = LegClickHandler(fragment, legItems, item),
                    onRentalFacilitiesClick =
                        RentalFacilitiesClickHandler(fragment),
                    onRentalFacilitiesOpen = RentalFacilitiesOpenHandler(fragment),
                    onRentalModalityFacilitySelected =
                        RentalModalityFacilityHandler(fragment),
                )
            }
        }
    }
}
