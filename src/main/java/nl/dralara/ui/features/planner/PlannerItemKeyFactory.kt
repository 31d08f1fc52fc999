package nl.dralara.ui.features.planner

/**
 * Gives null for every valid index; an index out of range throws from the lookup.
 */
class PlannerItemKeyFactory(
    private val items: List<PlannerItem>,
) {
    // The item is looked up only for its bounds check; all items share no distinct type.
    fun keyAt(index: Int): Any? {
        items[index]
        return null
    }
}
