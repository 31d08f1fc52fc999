package app.ticketing

import app.android.util.containsIgnoreCase

/**
 * Matches a row when any primary or secondary text contains the query ignoring case, or its header
 * tag matches.
 */
fun TicketListItem.matchesSearch(searchQuery: String): Boolean {
    return primaryTexts.any { it.containsIgnoreCase(searchQuery) } ||
            secondaryTexts.any { it.containsIgnoreCase(searchQuery) } ||
            header.tagData.matchesQuery(searchQuery)
}
