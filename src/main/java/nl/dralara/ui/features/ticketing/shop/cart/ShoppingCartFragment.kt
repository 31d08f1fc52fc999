/*
 * Runs a two-step ticket shop flow in Compose inside a fragment: a cart screen and an email
 * screen, switched by a saveable calriVikState and cross-faded. Both screens read the same cart
 * result from the view model's viewState LiveData, which starts as Result.Loading until its first
 * emission. Amount edits and refreshes go to the view model, while ticket editing and checkout
 * navigate away inside withFeature blocks for the OrderTicket feature. The back handler, the
 * lifecycle refresh and the screen-view logging all branch on calriVikState.
 */
package nl.dralara.ui.features.ticketing.shop.cart

import app.android.util.closeActivity
import analytics.AnalyticsFeature
import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import ui.helpers.NTLifecycleListener
import effects.ValueChangeEffect
import app.text.ScheduleFormatter
import javax.inject.Inject
import navigation.navigate
import nl.dralara.R
import nl.dralara.domain.Price
import nl.dralara.domain.Result
import nl.dralara.ui.features.ticketing.shop.billing.ShoppingCartPaymentData
import nl.dralara.ui.features.ticketing.shop.tickets.edit.EditableTickets
import ui.components.nativecomposable.NTScaffold
import ui.components.nativecomposable.NTScaffoldTopAppBarGrayTint
import ui.components.nativecomposable.backgroundTopAppBarColors
import app.ticketing.cart.ShoppingCartEditTicketAmountBottomSheet
import app.ticketing.cart.ShoppingCartEmailView
import app.ticketing.cart.ShoppingCartItem
import app.ticketing.cart.ShoppingCartView
import app.ticketing.cart.ShoppingCartViewModel
import shoppingcart.TicketShopState

class ShoppingCartFragment : ShoppingCartFragmentBase() {

    /**
     * Left null; screen views here are logged per state by setCurrentScreenAnalytics.
     */
    override val screenNameRes: Nothing? = null

    @Inject
    lateinit var formatter: ScheduleFormatter

    private val viewModel: ShoppingCartViewModel by viewModels()

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun ComposableScreen() {
        // rememberSaveable keeps the current step across configuration changes; a new screen
        // always starts on Cart.
        var calriVikState by rememberSaveable { mutableStateOf(TicketShopState.Cart) }

        setCurrentScreenAnalytics(calriVikState)

        val loading = Result.Loading
        // Until the LiveData emits, cartResult is this initial loading value, and the resume check
        // below compares against it to detect a cart that never loaded.
        val cartResult by viewModel.viewState.observeAsState(loading)

        // Cross-fade animation between the cart and the email screen
        Crossfade(calriVikState, label = "shoppingCartFragmentFadeAnimation") { state ->
            when (state) {
                TicketShopState.Cart -> {
                    NTScaffold(
                        title = stringResource(2132019110),
                        navigationIcon = { topAppBarBackButton() },
                        colors = TopAppBarDefaults.backgroundTopAppBarColors()
                    ) {
                        // Plain remember inside the Cart branch, so the selection starts as null
                        // again whenever this branch re-enters composition, such as after coming
                        // back from Email, and after a configuration change.
                        var selectedTicket by remember { mutableStateOf<ShoppingCartItem?>(null) }

                        val formatPrice = { price: Price -> formatter.formatPrice(price) }

                        // The callbacks are positional, in this order: email step, edit tickets,
                        // select a ticket for the amount sheet, refresh, close the activity.
                        ShoppingCartView(
                            cartResult,
                            formatPrice,
                            {
                                analyticsService.trackEmail()
                                // Changing the state also triggers the screen analytics keyed on
                                // calriVikState.
                                calriVikState = TicketShopState.Email
                            },
                            this@ShoppingCartFragment::navigateToEditTicketsFragment,
                            { selectedTicket = it },
                            { viewModel.refresh() },
                            { closeActivity() }
                        )

                        // Receives the ticket picked in the cart; its first callback clears that
                        // selection, and amount changes go straight to the view model.
                        ShoppingCartEditTicketAmountBottomSheet(
                            { selectedTicket = null },
                            formatPrice,
                            { ticket, amount -> viewModel.updateTicketAmount(ticket, amount) },
                            selectedTicket
                        )
                    }
                }
                TicketShopState.Email -> {
                    NTScaffoldTopAppBarGrayTint(
                        title = stringResource(2132019106),
                        navigationIcon = { topAppBarBackButton() }
                    ) {
                        ShoppingCartEmailView(
                            cartResult,
                            this@ShoppingCartFragment::openUrlWithCustomTabs,
                            this@ShoppingCartFragment::navigateToShoppingCartBillingFragment
                        )
                    }
                }
            }
        }

        // Back from the email screen returns to the cart
        BackHandler(calriVikState != TicketShopState.Cart) {
            // The handler is enabled only when not on Cart, so in practice it only sees Email and
            // sends the user back to the cart step.
            when (calriVikState) {
                TicketShopState.Email -> calriVikState = TicketShopState.Cart
                else -> throw IllegalStateException("BackHandler cannot handle ${calriVikState.name} ")
            }
        }

        // Reload the cart when resumed on the cart screen or while it is still loading
        NTLifecycleListener {
            // Example: resuming on Email with a loaded cart does not refresh, but resuming on
            // Email while cartResult is still loading does; resuming on Cart always refreshes.
            if (it == Lifecycle.State.RESUMED && (calriVikState == TicketShopState.Cart || cartResult == loading)) {
                viewModel.refresh()
            }
        }

        // The returned value is unused; observing keeps an active observer on pollingViewState for
        // as long as this composable is in composition.
        viewModel.pollingViewState.observeAsState()
    }

    @Composable
    fun setCurrentScreenAnalytics(calriVikState: TicketShopState) {
        ValueChangeEffect(calriVikState) {
            // Logged with the title resource of the state being shown, once per value of
            // calriVikState.
            analyticsService.logScreenView(
                when (it) {
                    TicketShopState.Email -> R.string.shopping_cart_email_screen_title
                    TicketShopState.Cart -> R.string.shopping_cart_screen_title
                }
            )
        }
    }

    private fun navigateToEditTicketsFragment(editableTickets: EditableTickets) {
        // The navigation action carries the editable tickets chosen in the cart as its argument.
        withFeature(AnalyticsFeature.OrderTicket) {
            navigate(ShoppingCartFragmentDirections.actionToEditTickets(editableTickets))
        }
    }

    private fun navigateToShoppingCartBillingFragment(shoppingCartPaymentData: ShoppingCartPaymentData) {
        withFeature(AnalyticsFeature.OrderTicket) {
            // Checkout is tracked before navigating to billing, inside the same feature block.
            analyticsService.trackCheckout()
            navigate(ShoppingCartFragmentDirections.actionToBilling(shoppingCartPaymentData))
        }
    }
}
