package calrivik

import androidx.lifecycle.SavedStateHandle
import app.journey.CartService
import app.platform.ResourceService
import kotlin.coroutines.cancellation.CancellationException
import nl.dralara.R
import nl.dralara.domain.Result
import nl.dralara.services.api.model.ApiUpdateCartItemRequest
import nl.dralara.ui.features.ticketing.shop.tickets.CalriVikPersonalDataViewState
import nl.dralara.ui.features.ticketing.shop.tickets.TicketWithInputFields
import nl.dralara.ui.features.ticketing.shop.tickets.edit.EditableTickets
import ticketing.persondata.BaseCalriVikTicketViewModel
import ui.components.nativecomposable.ButtonStyle

/**
 * The add-ticket screen's view model: the tickets a product's detail asked for, with their
 * travellers' input fields, go into the cart as new items of that product.
 */
class CalriVikAddTicketViewModel(
    savedState: SavedStateHandle,
    cartService: CartService,
    resourceService: ResourceService,
) : BaseCalriVikTicketViewModel(savedState, cartService, resourceService) {

    /** The tickets to add, as the product's detail built them (one per requested ticket). */
    fun addTicket(tickets: EditableTickets) = loadTickets(tickets)

    override fun mapViewState(tickets: List<TicketWithInputFields>) = CalriVikPersonalDataViewState(
        tickets = tickets,
        topBarTitle = selectedTicket?.name ?: "",
        title = resourceService.formatString(R.string.shop_add_ticket_title),
        description = resourceService.formatString(R.string.shop_add_ticket_description),
        confirmButtonText = resourceService.quantityString(R.plurals.shop_add_ticket_action, tickets.size),
        confirmButtonType = ButtonStyle.PrimaryFullWidth,
    )

    /** Entered data that is not in the cart yet: a back press asks first. */
    override fun onFieldsChanged() {
        if (loading.value != true) {
            loading.value = true
        }
    }

    override fun onResultReceived() {
        loading.value = false
    }

    /**
     * Every ticket is a new cart item of the product; a ticket without input fields adds an item
     * without a person. A failed request is the screen's error (with its retry).
     */
    override suspend fun validateTickets(tickets: List<TicketWithInputFields>): Result<*> {
        val request = ApiUpdateCartItemRequest(
            productId = ticketId,
            addCartItems = tickets.map { if (it.inputFields.isEmpty()) null else it.toApiCartPerson() },
        )
        return try {
            Result.Success(cartService.updateItem(request))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
