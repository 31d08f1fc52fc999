package app.disturbances

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.android.util.mergeAll
import app.android.util.switchMapLatest
import app.android.util.transformResult
import app.journey.DisturbanceService

import nl.dralara.domain.Result
import nl.dralara.services.api.model.ApiDisturbance

/**
 * ViewModel for displaying specific disturbance
 * information to the user. Will display the [ApiDisturbance]
 * information as received from our backend.
 */
class DisturbanceDetailViewModel(
    private val disturbancesService: DisturbanceService
) : ViewModel() {

    // Selected disturbance id that drives loading of the disturbance.
    private val selectedId = MutableLiveData<String?>()

    // Result data from other sources (i.e. Navigation arguments) that is
    // mixed in with the loaded result state data.
    private val disturbanceResult = MutableLiveData<Result<ApiDisturbance>>()

    // Combination of the backend call and the posted disturbance result.
    private val combinedResult = selectedId.switchMapLatest(viewModelScope) { disturbanceId ->
        val disturbance = disturbancesService.getDisturbances(disturbanceId!!)
        // Only the disturbance part of the service response becomes the result.
        disturbance.disturbance
    }.mergeAll(disturbanceResult)

    /**
     * View state for displaying a single disturbance
     * ([ApiDisturbance]).
     */
    val viewState = combinedResult.transformResult { disturbance ->
        val subjects = disturbance.subjects
        // Only the id, title and subjects of the disturbance reach the view state.
        DisturbanceDetailViewState(disturbance.id, disturbance.title, subjects)
    }

    /**
     * Start loading the data for [id].
     */
    fun selectDisturbance(id: String) {
        // postValue dispatches on the main thread. If it is called several times before that runs,
        // only the last id is loaded.
        selectedId.postValue(id)
    }

    /**
     * Post [disturbanceItem] as a successful result to the UI.
     * Can be used to mix in navigation arguments.
     */
    fun postDisturbance(disturbanceItem: ApiDisturbance) {
        // This result is merged with the backend results, so the view state can show navigation
        // data without waiting for a network call.
        disturbanceResult.postValue(Result.Success(disturbanceItem))
    }

    /**
     * Returns the action to run when retrying any previous calls.
     */
    fun refreshId(): () -> Unit = {
        // Re-post the id of the current disturbance, or else the selected id, to load it again
        val currentState = combinedResult.value
        val id = currentState?.value?.id ?: selectedId.value
        selectedId.postValue(id)
    }
}
