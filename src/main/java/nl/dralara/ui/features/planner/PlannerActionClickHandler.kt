/*
 * Passes a section item's load-more request to onClick, and skips the call when that request is
 * null.
 */
package nl.dralara.ui.features.planner

class PlannerActionClickHandler(
    private val item: PlannerItem.SectionItem,
    private val onClick: (PlannerAction.LoadMore) -> Unit,
) {
    fun handleActionClick() {
        item.request?.let(onClick)
    }
}
