package nl.dralara.ui.features.planner

data class PlanResult(
    val sections: List<SectionData>,
    val earlier: PlannerAction.LoadMore?,
    val later: PlannerAction.LoadMore?,
    val isLoadingState: Boolean = false,
) {
    companion object {
        /**
         * A loading result has no sections and no earlier or later action to follow.
         */
        fun loading() = PlanResult(emptyList(), null, null, true)
    }
}
