/*
 * Shows the ticket shop as a Compose screen inside a fragment: a search bar on top, then either
 * search results or the default view of regions and items, plus a cart button with a count and an
 * information sheet. All data comes from the view model's LiveData, observed as Compose state,
 * while whether the all-regions list and the sheet are shown is kept in saveable local state.
 * Clicks either feed back into the view model (text changes, region picks, retries) or navigate to
 * the cart, a product or the planner.
 */
package nl.dralara.ui.features.ticketing.shop

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.calrivik.CalriVikSearchQuery
import app.calrivik.CalriVikViewModel2
import app.calrivik.allRegionView
import app.calrivik.defaultView
import app.calrivik.moreInformationBottomSheet
import app.calrivik.searchBar
import app.calrivik.searchView
import components.NTContentState
import extensions.navigate
import extensions.navigateBack
import nl.dralara.R
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.PlannerOptions
import nl.dralara.domain.Result
import ui.components.nativecomposable.CountBadge
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTIconButton
import ui.components.nativecomposable.NTIconOfType
import ui.components.nativecomposable.NTScaffold

/**
 * The ticket shop: regions and most sold products, a search over the products, and the cart with
 * its number of items.
 */
class CalriVikFragment : HiltCalriVikFragment() {
    override val screenNameRes get() = R.string.ticket_shop_screen_name
    /**
     * Scoped to this fragment, so it outlives recompositions and configuration changes but not the
     * fragment itself.
     */
    private val viewModel by viewModels<CalriVikViewModel2>()

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the cart's count follows an add after returning from a product.
        viewModel.refresh()
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun ComposableScreen() {
        val query by viewModel.queryState.observeAsState(CalriVikSearchQuery())
        val cartCount by viewModel.cartCount.observeAsState(0)
        // rememberSaveable keeps these two flags across configuration changes, so an open list or
        // sheet stays open after rotation.
        var showAllRegions by rememberSaveable { mutableStateOf(false) }
        var showSheet by rememberSaveable { mutableStateOf(false) }

        NTScaffold(
            title = stringResource(R.string.ticket_shop_header),
            navigationIcon = { topAppBarBackButton { navigateBack() } },
            actions = {
                NTIconButton(onClick = { findNavController().navigate(R.id.shopping_cart_fragment) }) {
                    Box {
                        NTIconOfType(IconType.CalriVik)
                        CountBadge(cartCount, maxCount = 99, modifier = Modifier.align(Alignment.TopEnd))
                    }
                }
            },
        ) {
            Column {
                // Every text change goes to the view model, and the query it publishes back drives
                // both this field and the branch below.
                searchBar(query.getTextFieldValue(), onSearchQueryChange = { viewModel.onTextChanged(it) })
                when {
                    query.isActive() -> {
                        // This is observed only inside this branch, so the products stream is
                        // watched only while the query is active and the search results are shown.
                        val products by viewModel.products.observeAsState(Result.Loading)
                        NTContentState(products) { items ->
                            searchView(items, ::openProduct) { showSheet = true }
                        }
                    }
                    else -> {
                        val viewState by viewModel.viewState.observeAsState(Result.Loading)
                        // A failed load offers a retry that reruns the same refresh as onResume.
                        NTContentState(viewState, onRetry = viewModel::refresh) { state ->
                            if (showAllRegions) {
                                // Picking a region first closes the full list, so the default view
                                // returns with the region passed to the view model.
                                allRegionView(state.regions) { region ->
                                    showAllRegions = false
                                    viewModel.onRegionSelected(region)
                                }
                            } else {
                                defaultView(
                                    state,
                                    changeStateToAllRegions = { showAllRegions = true },
                                    onRegionClick = { viewModel.onRegionSelected(it) },
                                    onShopItemClick = ::openProduct,
                                    onOpenMoreInformationBottomSheet = { showSheet = true },
                                )
                            }
                        }
                    }
                }
            }
            // The sheet sits outside the Column, so both the search results and the default view
            // can open it through showSheet. Going to the planner clears the flag first, so the
            // sheet is not left marked open behind the navigation.
            moreInformationBottomSheet(
                showSheet = showSheet,
                onDismissRequest = { showSheet = false },
                navigateToPlanner = {
                    showSheet = false
                    navigate(CalriVikFragmentDirections.toFromFragment(PlannerOptions(), JourneyPart.Unspecified))
                },
            )
        }
    }

    /**
     * Shared by the search results and the default view, so both open the same product detail with
     * only the product ID.
     */
    private fun openProduct(productId: String) {
        navigate(CalriVikFragmentDirections.toCalriVikDetail(productId))
    }
}
