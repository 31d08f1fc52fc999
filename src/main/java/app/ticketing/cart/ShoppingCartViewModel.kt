/*
 * Turns cart API responses into shopping cart screen state and sends quantity changes back to the
 * cart service. Two triggers drive it: refreshTrigger loads the cart, handling a pending payment
 * on the way, and updateTrigger sends add and delete requests. Both results merge into viewState,
 * where buildViewState groups items per product and computes the price summary. pollingViewState
 * reacts to each loaded cart that is not active by calling refresh again after five seconds. The
 * payment-authorized flag in PaymentPreferences is shared with other code and is cleared here once
 * the cart is active again.
 */
package app.ticketing.cart

import analytics.AnalyticsService
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AccountProfile
import app.android.util.debounce
import app.android.util.mapAsync
import app.android.util.filterByPredicate
import app.android.util.mergeAll
import app.android.util.peek
import app.android.util.transformResult
import app.android.util.filterSuccess
import app.journey.AccountStateHolder
import app.journey.CartService
import app.journey.PaymentsRepository
import app.platform.ResourceService
import app.preferences.DeveloperPrefs
import app.preferences.PaymentPreferences
import app.text.ScheduleFormatter
import app.ticketing.summary.CartSummary
import kotlinx.coroutines.launch
import nl.dralara.R
import nl.dralara.domain.A11yText
import nl.dralara.domain.Price
import nl.dralara.services.api.model.ApiCartItem
import nl.dralara.services.api.model.ApiCartPrice
import nl.dralara.services.api.model.ApiCartResponse
import nl.dralara.services.api.model.ApiUpdateCartItemRequest
import nl.dralara.services.api.model.CartState
import nl.dralara.services.api.model.toNTIconType
import nl.dralara.ui.features.ticketing.shop.tickets.edit.EditableTicket
import nl.dralara.ui.features.ticketing.shop.tickets.edit.EditableTickets
import nl.dralara.commons.services.UserFriendlyException

/**
 * The account and developer-preference dependencies are read only once, while initialEmailAddress
 * is built.
 */
class ShoppingCartViewModel(
    private val formatter: ScheduleFormatter,
    private val resourceService: ResourceService,
    private val analyticsService: AnalyticsService,
    private val cartService: CartService,
    accountInfoService: AccountStateHolder,
    developerPrefs: DeveloperPrefs,
    private val ticketingPrefs: PaymentPreferences,
    private val paymentsService: PaymentsRepository
) : ViewModel() {
    private val refreshTrigger = MutableLiveData<Unit>()
    private val updateTrigger = MutableLiveData<ApiUpdateCartItemRequest>()
    /**
     * Computed once at construction, so later account changes do not reach the view state. When
     * prefill is off or no email is known, it falls back to an empty string.
     */
    private val initialEmailAddress = if (developerPrefs.isPrefillEnabled()) (accountInfoService.accountState.value as AccountProfile?)?.email ?: "" else ""
    /**
     * The non-null assertion relies on updateTrigger only receiving the requests posted by
     * updateTicketAmount.
     */
    private val updateResult = updateTrigger.mapAsync(viewModelScope) {
        cartService.updateItem(it!!)
    }.transformResult {
        if (!it.isSuccess()) {
            throw UserFriendlyException(resourceService.formatString(R.string.ticketing_shoppingCartScreen_updateFailed))
        }

        // Logged only after the success check, because a failed update throws before reaching this
        // line.
        analyticsService.logCartQuantityChanged()

        // Wraps the updated cart in the same response type the refresh path yields, so both
        // sources can merge into viewState.
        ApiCartResponse(
            cart = it.cart,
        )
    }

    private val refreshResult = refreshTrigger.mapAsync(viewModelScope) {
        val cart = cartService.getCart()

        // Pending with the flag unset takes the else branch. Pending with the flag set returns the
        // cart unchanged and leaves the flag set. Active with the flag set returns the cart and
        // clears the flag. A null cart has a null state, which is not Pending, so it takes the
        // first branch.
        if (cart.cart?.state != CartState.Pending || ticketingPrefs.isCartPaymentAuthorized) {
            // A pending cart is only kept while a payment is in progress; an active cart ends it.
            if (cart.cart?.state == CartState.Active) {
                ticketingPrefs.isCartPaymentAuthorized = false
            }
            cart
        } else {
            // Runs before the second getCart so that the cart read afterwards reflects the handled
            // payment.
            paymentsService.fetchPaymentOptions()

            // Fetch again after the pending payment has been handled
            cartService.getCart()
        }
    }

    /**
     * Every emission from either source becomes a new ShoppingCartViewState.
     */
    val viewState =
        refreshResult.mergeAll(updateResult).transformResult { apiCart ->
            buildViewState(apiCart)
        }

    // Triggers another refresh 5 seconds after a loaded cart that is not active.
    val pollingViewState: LiveData<ApiCartResponse> = refreshResult
        .filterSuccess()
        .filterByPredicate { it.cart?.state != CartState.Active }
        .debounce(5000L)
        .peek { refresh() }

    /**
     * LiveData.setValue must run on the main thread. It is also called from pollingViewState,
     * which keeps polling while loaded carts stay non-active.
     */
    fun refresh() = refreshTrigger.setValue(Unit)

    fun updateTicketAmount(ticket: ShoppingCartItem, newAmount: Int) = viewModelScope.launch {
        // Counts only tickets that have an id, not the item's amount field.
        val existingAmount = ticket.editableTickets.tickets.mapNotNull { it.id }.size
        // With ids [a, b, c], a newAmount of 1 gives -2 and a newAmount of 5 gives 2. An equal
        // amount gives 0, and a request with two empty lists is still posted.
        val deltaQuantity = newAmount - existingAmount

        // Only remove tickets when newAmount is below the current count.
        val itemsToAdd = if (deltaQuantity > 0) List(deltaQuantity) { null } else emptyList()
        // takeLast removes the last ids in list order: for [a, b, c] and -2 that is [b, c].
        val itemsToRemove = if (deltaQuantity < 0) ticket.editableTickets.tickets.mapNotNull { it.id }.takeLast(-deltaQuantity) else emptyList()

        val request = ApiUpdateCartItemRequest(ticket.productId, addCartItems = itemsToAdd, deleteCartItems = itemsToRemove)
        // postValue hands the value to the main thread. Several posts made before it runs can
        // collapse into the last one.
        updateTrigger.postValue(request)
    }

    private fun countItems(cartItems: List<ApiCartItem>?): Int {
        // Counts cart entries rather than summing their quantities, so it can differ from the
        // grouped amounts. A null list gives 0.
        return cartItems?.count() ?: 0
    }

    /**
     * Group ApiCartItems into ShoppingCartItems by product id.
     * - Each ApiCartItem may have a person, and a name will be formatted accordingly
     * - Prices are calculated from the ApiCartItem without the service fee
     * - The ApiCartItem's product id is used as the shopping cart item's product id
     * - The amount is the sum of the quantities of the ApiCartItems with the same product id
     */
    private fun groupCartItems(cartItems: List<ApiCartItem>?): List<ShoppingCartItem> {
        // Keeps the order in which products first appear. Lookup is a linear scan per item.
        val list = ArrayList<ShoppingCartItem>()
        cartItems?.forEach { apiCartItem ->
            val apiProductId = apiCartItem.productId
            val entry = list.find { it.productId == apiProductId }
            // Only used when a new entry is created, so the first item of a product sets its unit
            // price. For example, 1250 cents with a 50-cent fee gives 1200.
            val priceInCents = apiCartItem.price.priceInCents - apiCartItem.price.serviceFeeInCents
            val currency = apiCartItem.price.currency

            // If already present, add this person's name and the quantity to the entry.
            // Otherwise, create a new entry holding the tickets of this product
            if (entry != null) {
                val updatedQuantity = entry.amount + apiCartItem.quantity
                // productIds are unique in the list, so indexOf finds the entry just matched.
                val entryIndex = list.indexOf(entry)
                val updatedPersonNames = entry.names.toMutableList().apply {
                    apiCartItem.person?.let {
                        val personName = formatter.formatPersonLabel(it)
                        // Blank labels are skipped, so names can be shorter than amount.
                        if (personName.isNotBlank()) {
                            add(personName)
                        }
                    }
                }
                list[entryIndex] = entry.copy(
                    amount = updatedQuantity,
                    names = updatedPersonNames
                )
            } else {
                // Takes its id from the first item seen for this product.
                val newEntry = ShoppingCartItem(
                    id = apiCartItem.id,
                    productId = apiProductId,
                    icons = apiCartItem.icons?.toNTIconType(),
                    title = apiCartItem.name,
                    names = mutableListOf<String>().apply {
                        apiCartItem.person?.let {
                            val personName = formatter.formatPersonLabel(it)
                            if (personName.isNotBlank()) {
                                add(personName)
                            }
                        }
                    },
                    pricePerCartItem = Price(priceInCents, currency = currency),
                    amount = apiCartItem.quantity,
                    editableTickets = EditableTickets(
                        tickets = cartItems.filter { it.productId == apiCartItem.productId }.map {
                            // Already includes every later item of the same product, which is why
                            // the merge branch leaves editableTickets unchanged.
                            EditableTicket.fromApiCartItem(it)
                        },
                    )
                )
                list.add(newEntry)
            }
        }
        return list
    }

    /**
     * For a price of 2600 with a 100 fee, the subtotal is 2500, the fee 100 and the total 2600. A
     * null price passes null to formatPrice for all three.
     */
    private fun buildPriceOverview(cartPrice: ApiCartPrice?, amountOfTickets: Int): CartSummary {
        return CartSummary(
            subtotal = A11yText(resourceService.quantityString(R.plurals.ticketing_subscriptionsComponent_setupTicketscreen_countTickets, amountOfTickets)),
            subtotalPriceBeforeDiscount = formatter.formatPrice(cartPrice?.let { Price(it.priceInCents - it.serviceFeeInCents, it.currency) }),
            serviceFee = formatter.formatPrice(cartPrice?.let { Price(it.serviceFeeInCents, it.currency) }),
            totalPrice = formatter.formatPrice(cartPrice?.let { Price(it.priceInCents, it.currency) })
        )
    }

    private fun buildViewState(apiCartResponse: ApiCartResponse): ShoppingCartViewState {
        val cart = apiCartResponse.cart
        val cartItems = cart?.cartItems
        val amountOfTickets = countItems(cartItems)
        val cartState = cart?.state
        val groupedCartItems = groupCartItems(cartItems)
        val priceOverview = buildPriceOverview(cart?.totalPrice, amountOfTickets)
        // The set removes duplicate condition links shared by several items.
        val operatorTermsLinks = cartItems?.mapNotNull {
            it.conditions
        }?.toSet() ?: emptySet()

        // initialEmailAddress is the same value in every state built.
        return ShoppingCartViewState(
            cartState = cartState,
            cartItems = groupedCartItems,
            amountOfTickets = amountOfTickets,
            ticketPriceOverviewData = priceOverview,
            operatorTermsLinks = operatorTermsLinks,
            initialEmailAddress = initialEmailAddress
        )
    }
}
