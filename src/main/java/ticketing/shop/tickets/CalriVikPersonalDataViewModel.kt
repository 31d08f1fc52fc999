package ticketing.shop.tickets

import androidx.lifecycle.T_2
import app.journey.CartService
import app.platform.ResourceService
import nl.dralara.R
import nl.dralara.services.api.model.ApiUpdateCartItemRequest
import nl.dralara.ui.features.ticketing.shop.tickets.CalriVikPersonalDataViewState
import nl.dralara.ui.features.ticketing.shop.tickets.TicketWithInputFields
import nl.dralara.ui.features.ticketing.shop.tickets.edit.EditableTickets
import ticketing.persondata.BaseCalriVikTicketViewModel
import ui.components.nativecomposable.ButtonStyle

internal class CalriVikPersonalDataViewModel(
    savedState: T_2,
    cartService: CartService,
    resourceService: ResourceService,
) : BaseCalriVikTicketViewModel(savedState, cartService, resourceService) {
    /**
     * This is set in loadTickets. Building a request before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var originalTickets: EditableTickets

    override fun mapViewState(tickets: List<TicketWithInputFields>) = CalriVikPersonalDataViewState(
        tickets = tickets,
        selectedSubtitle = resourceService.formatString(R.string.shop_edit_ticket_name_label),
        selectedText = selectedTicket?.name ?: "",
        actionLabel = resourceService.formatString(R.string.shop_edit_ticket_action_primary),
        headerTitle = resourceService.formatString(R.string.shop_enter_name_header),
        buttonStyle = ButtonStyle.PrimaryFullWidth,
    )

    override fun onFieldsChanged() {
        // Writes only when loading is not already true, so repeated field changes do not reassign
        // it.
        if (loading.value != true) {
            loading.value = true
        }
    }

    override fun onResultReceived() {
        loading.value = false
    }

    override suspend fun validateTickets(tickets: List<TicketWithInputFields>) = with(buildUpdateCartRequest(tickets)) {
        cartService.updateItem(this)
    }

    /** Builds the update request: changed ticket items, persons without a ticket,
     *  and the ids of original items that are no longer present. */
    private fun buildUpdateCartRequest(tickets: List<TicketWithInputFields>): ApiUpdateCartItemRequest {
        val originalItems = originalTickets.toUpdateCartItems()

        // Fields that carry a ticketId become cart items. The rest are sent as persons.
        val (ticketFields, personFields) = tickets.partition { it.ticketId != null }

        val updateItems = ticketFields
            .mapNotNull { it.toApiUpdateCartItem() }

        // Only items whose cartItemId exists among the originals and whose content changed are
        // sent. Unchanged items and ids not found among the originals are dropped.
        val putOrUpdate = updateItems
            .filter { updateItem ->
                val originalItem = originalItems.find { it.cartItemId == updateItem.cartItemId }
                originalItem != null && originalItem != updateItem
            }

        val originalPersons = personFields.map { it.toApiCartPerson() }

        // Original ids with no current counterpart are removed. For example, originals [1, 2, 3]
        // and current [2, 3] give [1]. List minus drops every occurrence of an id.
        val removeCartItems = originalItems.map { it.cartItemId } - updateItems.map { it.cartItemId }

        return ApiUpdateCartItemRequest(
            ticketId = ticketId,
            cartItems = putOrUpdate,
            persons = originalPersons,
            removeCartItems = removeCartItems,
        )
    }

    override fun loadTickets(tickets: EditableTickets) {
        originalTickets = tickets
        super.loadTickets(tickets)
    }
}
