/*
 * Drives a product search screen through LiveData chains. The three input methods replace
 * queryState, which feeds products. An active query triggers either a region lookup by id or a
 * text search, each logged to analytics, and the API result is mapped into CalriVikItem rows. A
 * separate trigger, set by refresh(), loads the cart count and also the top products with all
 * regions for viewState.
 */
package app.calrivik

import analytics.AnalyticsService
import androidx.compose.ui.text.input.TextFieldValue
import app.android.util.filterByPredicate
import app.android.util.mapAsync
import app.android.util.switchMapLatest
import app.android.util.mapSuccess
import app.android.util.pollEvery
import app.android.util.transformResult
import app.journey.CartService
import app.journey.ProductsRepository
import app.text.ScheduleFormatter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import nl.dralara.domain.Result
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import nl.dralara.services.api.model.ApiProducts
import nl.dralara.services.api.model.ApiRegions
import nl.dralara.services.api.model.toNTIconType

class CalriVikViewModel2(
    private val formatter: ScheduleFormatter,
    val analyticsService: AnalyticsService,
    private val calriVikService: ProductsRepository,
    private val cartService: CartService,
) : ViewModel() {

    /**
     * Created without a value, so cartCount and results stay empty until refresh() sets it.
     */
    private val refreshTrigger = MutableLiveData<Unit>()
    val queryState = MutableLiveData(CalriVikSearchQuery())


    val cartCount: LiveData<Int> = refreshTrigger
        .mapAsync(viewModelScope) {
            cartService.fetchCart().totalNumberOfItems
        }
        .mapSuccess { totalItems -> totalItems ?: 0 }

    val products: LiveData<Result<List<CalriVikItem>>> = queryState
        .filterByPredicate { query -> query.isActive() }
        .pollEvery(
            intervalMillis = 200,
            emitOnSubscribe = true
        )
        .switchMapLatest(viewModelScope) { query ->
            // A selected region is searched first; without a result the typed text is used
            query.getRegion()?.let { region ->
                analyticsService.logSearchQuery(region.name)

                calriVikService
                    .getProductDetails(region.id)
            } ?: query.getText()?.let { queryText ->
                analyticsService.logSearchQuery(queryText)
                // An empty trimmed string is still searched.
                calriVikService.searchProducts(query = queryText)
            }
        }
        .transformResult { products ->
            products?.mapProducts() ?: listOf()
        }

    private val results: LiveData<Result<CombinedProducts>> = refreshTrigger.switchMapLatest(viewModelScope) {
        // Both calls run one after the other; the getAllProducts result is used as the regions
        // list.
        val mostSold = calriVikService.getTopProducts()
        val regions = calriVikService.getAllProducts()
        CombinedProducts(mostSold = mostSold, regions = regions)
    }

    val viewState = results.transformResult {
        it.mostSold.toViewState(it.regions)
    }

    private fun ApiProducts.mapProducts(): List<CalriVikItem> {
        // Missing searchResultItems yields an empty list. Regions ["North", "South"] join to
        // "North, South", while null regions stay null. The price is formatted from cents.
        return this.searchResultItems?.map { apiProduct ->
            CalriVikItem(
                id = apiProduct.id,
                icons = apiProduct.icons?.toNTIconType() ?: listOf(),
                name = apiProduct.name,
                regions = apiProduct.regions?.joinToString(", ") { it },
                price = formatter.formatPriceCents(apiProduct.priceInCents)
            )
        } ?: listOf()
    }

    private fun ApiRegions.mapRegions(): List<CalriVikRegion> {
        return this.regions.map {
            CalriVikRegion(
                id = it.id,
                name = it.name,
                imageUrl = it.imageUrl
            )
        }
    }

    private fun ApiProducts.toViewState(regions: ApiRegions): CalriVikViewState {
        return CalriVikViewState(
            regions = regions.mapRegions(),
            mostSold = this.mapProducts()
        )
    }

    fun refresh() {
        refreshTrigger.value = Unit
    }

    /**
     * viewModelScope runs on the main dispatcher, so setting value here is allowed; the returned
     * Job lets callers wait for the update.
     */
    fun clearQuery(): Job = viewModelScope.launch {
        queryState.value = CalriVikSearchQuery()
    }

    fun onTextChanged(textFieldValue: TextFieldValue): Job = viewModelScope.launch {
        val query = CalriVikSearchQuery(
            textFieldValue = textFieldValue,
        )
        // Replaces the whole query, so any selected region is dropped.
        queryState.value = query
    }

    fun onRegionSelected(region: CalriVikRegion): Job = viewModelScope.launch {
        // Replaces the whole query, so typed text is dropped and the field shows the region name.
        queryState.value = CalriVikSearchQuery(
            region = region,
        )

    }

}
