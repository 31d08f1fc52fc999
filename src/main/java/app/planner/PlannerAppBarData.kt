/*
 * App bar date and time text plus a header.
 */
package app.planner

data class PlannerAppBarData(
    val plannerHeaderData: PlannerHeaderData? = null,
    val dateText: String = "",
    val timeText: String = "",
) {
    /**
     * Set at construction; a null header or value yields an empty string.
     */
    val headerTitle: String = plannerHeaderData?.from.orEmpty()
    val headerSubtitle = plannerHeaderData?.to.orEmpty()
}
