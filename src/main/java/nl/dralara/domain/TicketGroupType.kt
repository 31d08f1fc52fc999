/*
 * Kinds of ticket group, the values of TicketGroup.itemType.
 */
package nl.dralara.domain

enum class TicketGroupType {
    JourneyTicketGroup,
    DayTicketGroup
}
