/*
 * Calls content with an index and its item; an out-of-range index throws.
 */
package nl.dralara.ui.features.planner

class PlannerIndexedItemFactory(
    private val content: (Int, PlannerItem) -> Any?,
    private val items: List<PlannerItem>,
) {
    fun itemAt(index: Int): Any? = content(index, items[index])
}
