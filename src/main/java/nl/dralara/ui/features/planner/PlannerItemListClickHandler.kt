/*
 * Hands the clicked journey item and its held item list to onClick, unchanged.
 */
package nl.dralara.ui.features.planner

class PlannerItemListClickHandler(
    private val onClick: (PlannerItem, List<PlannerItem>) -> Unit,
    private val item: PlannerItem.JourneyItem,
    private val items: List<PlannerItem>,
) {
    fun handleItemListClick() {
        onClick(item, items)
    }
}
