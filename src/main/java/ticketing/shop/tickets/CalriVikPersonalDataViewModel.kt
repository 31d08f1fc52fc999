/*
 * Screen model for entering names on tickets. It shows the tickets under fixed labels and, on
 * confirm, sends one cart update that compares the edited tickets with those first loaded.
 * loadTickets must run before buildUpdateCartRequest, because the builder reads originalTickets.
 * The loading flag is raised when fields change and cleared when a result arrives.
 */
package ticketing.shop.tickets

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

class CalriVikPersonalDataViewModel(
    savedState: SavedStateHandle,
    cartService: CartService,
    resourceService: ResourceService,
) : BaseCalriVikTicketViewModel(savedState, cartService, resourceService) {
    /**
     * Set in loadTickets; reading it earlier throws, since it is lateinit.
     */
    private lateinit var originalTickets: EditableTickets

    override fun mapViewState(tickets: List<TicketWithInputFields>) = CalriVikPersonalDataViewState(
        tickets = tickets,
        description = resourceService.formatString(R.string.shop_edit_ticket_name_label),
        topBarTitle = selectedTicket?.name ?: "",
        confirmButtonText = resourceService.formatString(R.string.shop_edit_ticket_action_primary),
        title = resourceService.formatString(R.string.shop_enter_name_header),
        confirmButtonType = ButtonStyle.PrimaryFullWidth,
    )

    override fun onFieldsChanged() {
        // The check treats a null value like false, so the first change also sets loading.
        if (loading.value != true) {
            loading.value = true
        }
    }

    override fun onResultReceived() {
        loading.value = false
    }

    /** The confirm button: the screen's tickets go to the cart. */
    fun updateCart() = updateInputTickets(viewState.value.tickets)

    /** A failed request is the screen's error (with its retry). */
    override suspend fun validateTickets(tickets: List<TicketWithInputFields>): Result<*> = with(buildUpdateCartRequest(tickets)) {
        try {
            Result.Success(cartService.updateItem(this))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.Error(e)
        }
    }

    /** Builds the update request: changed ticket items, persons without a ticket,
     *  and the ids of original items that are no longer present. */
    private fun buildUpdateCartRequest(tickets: List<TicketWithInputFields>): ApiUpdateCartItemRequest {
        val originalItems = originalTickets.toUpdateCartItems()

        // Fields that carry a cart item id become cart items. The rest are sent as persons.
        val (ticketFields, personFields) = tickets.partition { it.id != null }

        val updateItems = ticketFields
            .mapNotNull { it.toApiUpdateCartItem() }

        // An item is sent as an update only if an original with the same cartItemId exists and the
        // two differ. For example, with originals A and B and edits A' and B, only A' is sent.
        val putOrUpdate = updateItems
            .filter { updateItem ->
                val originalItem = originalItems.find { it.cartItemId == updateItem.cartItemId }
                originalItem != null && originalItem != updateItem
            }

        val originalPersons = personFields.map { it.toApiCartPerson() }

        // List minus drops every id that is still present. For example, originals 1, 2, 3 with
        // edits 1, 3 give [2] to delete. A field whose toApiUpdateCartItem returns null is also
        // counted as removed.
        val removeCartItems = originalItems.map { it.cartItemId } - updateItems.map { it.cartItemId }

        return ApiUpdateCartItemRequest(
            productId = ticketId,
            updateCartItems = putOrUpdate,
            addCartItems = originalPersons,
            deleteCartItems = removeCartItems,
        )
    }

    override fun loadTickets(tickets: EditableTickets) {
        // Kept as the baseline that later update requests are compared against.
        originalTickets = tickets
        super.loadTickets(tickets)
    }
}
