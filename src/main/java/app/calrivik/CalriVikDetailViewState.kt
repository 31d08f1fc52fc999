package app.calrivik

import nl.dralara.services.api.model.ApiProductLink
import ui.components.nativecomposable.IconType
import nl.dralara.ui.features.ticketing.shop.tickets.edit.EditableTicket

/**
 * Holds one product's display fields, with a nullable summary and description, formatted price
 * text, and an EditableTicket built for that product.
 */
data class CalriVikDetailViewState(
    val imageUrls: List<String>,
    val name: String,
    val summary: String?,
    val description: String?,
    val validityText: List<String>,
    val icons: List<IconType>,
    val ticketPriceText: String,
    val links: List<ApiProductLink>,
    val editableTicket: EditableTicket
)
