/*
 * Pairs a ticket tag with an optional real-time tag, comparing and hashing both by value.
 */
package app.items

import ui.components.custom.TagData

class TicketOverviewItem(
    val tagData: TagData,
    val tagDataRealTime: RealTimeTagData?
) {
    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is TicketOverviewItem) return false
        if (tagData != obj.tagData) return false
        if (tagDataRealTime != obj.tagDataRealTime) return false
        return true
    }

    override fun hashCode(): Int {
        var result = tagData.hashCode()
        // A missing real-time tag adds 0, so two items whose real-time tags are both null hash
        // alike.
        result = 31 * result + (tagDataRealTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TicketOverviewItemTagData(tagData=$tagData, tagDataRealTime=$tagDataRealTime)"
    }
}
