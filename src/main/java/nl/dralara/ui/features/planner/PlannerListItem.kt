/*
 * Defines the closed set of row types a planner list can hold: section headers, journeys, loading
 * placeholders, a load-more header, messages and advertisements. Because the class is sealed, a
 * when over PlannerListItem can cover every case. Journey rows carry preformatted display text and
 * content descriptions rather than raw times. The two nested time classes are not list items; they
 * only build the departure and arrival row inside JourneyItem.
 */
package nl.dralara.ui.features.planner

import nl.dralara.services.api.model.ApiAdvertisementParameters
import nl.dralara.services.api.model.ApiJourneyStatus
import ui.components.custom.TagData

sealed class PlannerListItem {
    data class SectionHeaderItem(
        val label: String
    ) : PlannerListItem()

    data class JourneyItem(
        val id: String,
        val journeyId: String,
        val status: ApiJourneyStatus,
        val message: String? = null,
        val departureArrivalTextRow: DepartureArrivalTextRow,
        val legIcons: List<String>,
        val legIconsContentDescription: String,
        val tagData: TagData?,
        val journeyData1: JourneyData,
        val journeyData2: JourneyData,
        val journeyData3: JourneyData,
    ) : PlannerListItem() {

        /**
         * Joins five content descriptions with commas in a fixed order: the time row, the first
         * data field, the leg icons, then the second and third data fields. A null description
         * keeps its place as an empty field, so "a", null, "b" gives "a,,b".
         */
        public fun formatAsCsv(): String {
            return listOf(
                departureArrivalTextRow.contentDescription,
                journeyData1.contentDescription ?: "",
                legIconsContentDescription,
                journeyData2.contentDescription ?: "",
                journeyData3.contentDescription ?: ""
            ).joinToString(",")
        }
    }

    data class LoadingJourneyItem(
        val id: String,
        val numberOfJourneyDataFields: Int,
    ) : PlannerListItem()

    data class MoreSectionHeaderItem(
        val text: String,
        val icon: Int,
        val request: PlannerAction.LoadMore?,
        val marginBottom: Int,
        val isLoadingState: Boolean = false
    ) : PlannerListItem()

    data class MessageItem(val message: String) : PlannerListItem()
    data class AdvertisementItem(val advertisementParameters: ApiAdvertisementParameters) : PlannerListItem()
    data class LoadingAdvertisementItem(val id: String) : PlannerListItem()
    data class PlannedActualFormattedTime(
        val planned: String,
        val actual: String,
        val isDelayed: Boolean
    )
    data class DepartureArrivalTextRow(
        val departure: PlannedActualFormattedTime,
        val arrival: PlannedActualFormattedTime,
        val contentDescription: String,
        val journeyStatus: ApiJourneyStatus
    )
}
