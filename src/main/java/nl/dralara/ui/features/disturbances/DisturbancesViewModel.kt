/*
 * Backs the disturbances pager screen: four LiveData triggers (planned, unplanned, calamity,
 * search query) each run a request in viewModelScope through switchMapLatest. The four results are
 * joined by combineLatestQuad, passed through pollEvery(200, emitOnSubscribe = true) and mapped
 * into one DisturbancesPagerViewState. The planned, unplanned and calamity requests start only
 * when refresh or loadDisturbancesOfType sets their trigger. Search begins with an empty query,
 * which skips the network call.
 */
package nl.dralara.ui.features.disturbances

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsService
import app.android.util.combineLatestQuad
import app.android.util.switchMapLatest
import app.android.util.pollEvery
import app.disturbances.DisturbancesPagerViewState
import app.disturbances.DisturbanceTypeResponse
import app.journey.ApiDataRepository
import app.journey.DisturbanceService
import nl.dralara.R
import nl.dralara.domain.Calamity
import nl.dralara.domain.Calamity.Companion.toCalamity
import nl.dralara.domain.EmptyResultMessage
import nl.dralara.domain.Result
import nl.dralara.services.api.model.ApiDisturbanceType

class DisturbancesViewModel(
    private val disturbancesService: DisturbanceService,
    private val calamityService: ApiDataRepository,
    analyticsService: AnalyticsService
) : DisturbanceListViewModel() {
    /**
     * The triggers carry only Unit; setting a value is what starts a new request.
     */
    private val plannedTrigger = MutableLiveData<Unit>()
    private val unplannedTrigger = MutableLiveData<Unit>()
    private val calamityTrigger = MutableLiveData<Unit>()

    /**
     * Each new plannedTrigger value runs requestDisturbances again, and the outcome feeds
     * plannedResponse.
     */
    private val plannedResponse = plannedTrigger.switchMapLatest(viewModelScope) {
        requestDisturbances(ApiDisturbanceType.Planned)
    }
    private val unplannedResponse = unplannedTrigger.switchMapLatest(viewModelScope) {
        requestDisturbances(ApiDisturbanceType.Unplanned)
    }
    private val calamityResponse = calamityTrigger.switchMapLatest(viewModelScope) {
        calamityService.fetchData().toCalamity()
    }

    /**
     * Starts at "" so that searchResults has a value before the user types anything.
     */
    private val searchTrigger = MutableLiveData("")
    private val searchResults = searchTrigger
        .switchMapLatest(viewModelScope) { query ->
            if (query.length > 3) {
                analyticsService.logQueryEvent(query)
            }

            when {
                // An empty query gives an empty list without calling the service. withEmptyMessage
                // then turns that list into the no-results message.
                query.isEmpty() -> listOf()
                else -> searchDisturbances(query)
            }
        }
        .map(::withEmptyMessage)

    /**
     * The calamity value is cast to Calamity?, so a missing value is passed on as null.
     */
    val result: LiveData<DisturbancesPagerViewState> =
        combineLatestQuad(plannedResponse, unplannedResponse, calamityResponse, searchResults)
            .pollEvery(200, emitOnSubscribe = true).map { (planned, unPlanned, calamity, search) ->
                buildResult(planned, unPlanned, search, calamity.value as Calamity?)
            }

    /**
     * Reloads both disturbance types and the calamity. The current search query is left unchanged.
     */
    fun refresh() {
        loadDisturbancesOfType(ApiDisturbanceType.Unplanned)
        loadDisturbancesOfType(ApiDisturbanceType.Planned)
        calamityTrigger.value = Unit
    }

    fun onSearchQueryChanged(query: String) {
        searchTrigger.value = query
    }

    fun loadDisturbancesOfType(type: ApiDisturbanceType) {
        when (type) {
            ApiDisturbanceType.Unplanned -> unplannedTrigger.value = Unit
            ApiDisturbanceType.Planned -> plannedTrigger.value = Unit
        }
    }

    /**
     * Only a non-null list of size 0 becomes Empty. A result whose value is null is passed on
     * unchanged.
     */
    private fun withEmptyMessage(result: Result<List<DisturbanceListItem>>): Result<List<DisturbanceListItem>> {
        val list = result.value

        return when {
            list?.size == 0 -> {
                Result.Empty(EmptyResultMessage(2131231436, messageRes = R.string.disturbances_no_search_results_message))
            }
            else -> result
        }
    }

    private fun buildResult(
        responsePlanned: Result<DisturbanceTypeResponse>,
        responseUnPlanned: Result<DisturbanceTypeResponse>,
        searchResult: Result<List<DisturbanceListItem>>,
        calamity: Calamity?
    ): DisturbancesPagerViewState {
       return DisturbancesPagerViewState(calamity, responsePlanned, responseUnPlanned, searchResult)
    }

    /**
     * Passes null as the query, so the type is the only value given to the service.
     */
    private suspend fun requestDisturbances(disturbanceType: ApiDisturbanceType): DisturbanceTypeResponse {
        val apiResult = disturbancesService.getDisturbancesOfType(disturbanceType, null)

        // Keeps the API's totalDisturbances next to the converted items, so the count comes from
        // the service rather than from the list size.
        return DisturbanceTypeResponse(apiResult.totalDisturbances, toListItems(apiResult))
    }

    /**
     * Passes null as the type and only the query. The results are converted with the same
     * toListItems as the typed requests.
     */
    private suspend fun searchDisturbances(query: String): List<DisturbanceListItem> {
        val disturbances =
            disturbancesService.getDisturbancesOfType(null, query)

        return toListItems(disturbances)
    }


}
