/*
 * Keeps the fetched saved journeys and the selected ids as private state, and publish rebuilds the
 * whole pager view state from both after every change. reload fetches the user's journeys, falls
 * back to the upcoming journeys kept on the device, prunes the selection and publishes.
 * deleteSelectedJourneys deletes the selected ids on the backend and then reloads. toggleSelection
 * and clearSelection change only the selection before publishing. A CancellationException is
 * always rethrown, so a cancelled coroutine ends instead of showing up as an error.
 */
package app.pelvirio.compose

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.journey.SavedJourneyService
import app.text.ScheduleFormatter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import nl.dralara.R
import nl.dralara.domain.EmptyResultMessage
import nl.dralara.domain.PlannerOptions
import nl.dralara.domain.Result
import nl.dralara.services.api.model.ApiJourney
import nl.dralara.services.api.model.ApiSavedJourney
import nl.dralara.services.api.model.ApiSavedJourneyResponse
import nl.dralara.ui.features.pelvirio.SavedJourney

/**
 * The saved journeys screen: the user's future and past saved journeys from the backend, the ids
 * selected for deletion, and, when the backend can't be reached, the upcoming saved journeys kept
 * on this device.
 */
class SavedJourneysViewModel(
    private val savedJourneyService: SavedJourneyService,
    private val formatter: ScheduleFormatter,
) : ViewModel() {

    /**
     * Starts as Loading, so a publish before the first reload finishes shows the loading state
     * with the current selection count.
     */
    private var saved: Result<SavedJourneys> = Result.Loading

    private var selectedIds: Set<String> = emptySet()

    private val mutableState = MutableLiveData(SavedJourneysPagerViewState())
    val state: LiveData<SavedJourneysPagerViewState> = mutableState

    fun reload() {
        viewModelScope.launch {
            saved = try {
                Result.Success(SavedJourneys(savedJourneyService.fetchUser(), emptyList<ApiJourney>()))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Without the backend, the upcoming journeys saved on this device stand in for the lists
                val offline = savedJourneyService.getUpcomingSavedJourneys()
                // In the offline case both backend lists are empty, so both tabs show their empty
                // messages and the device's journeys go to cachedJourneys; only when the device
                // has none either is the error shown.
                if (offline.isEmpty()) Result.Error(e) else Result.Success(SavedJourneys(ApiSavedJourneyResponse(emptyList(), emptyList()), offline))
            }
            // Journeys that are no longer saved can't stay selected
            val ids = saved.value?.response?.let { (it.futureJourneys + it.pastJourneys).map(ApiSavedJourney::id).toSet() }
            // With selected {a, b} and reloaded ids {b, c}, the selection becomes {b}. Offline,
            // the response lists are empty, so the selection is cleared. When saved holds no
            // value, the selection stays as it was.
            if (ids != null) selectedIds = selectedIds intersect ids
            publish()
        }
    }

    /** Selects the journey, or deselects it; [onSelectionEmpty] runs when nothing stays selected. */
    fun toggleSelection(journeyId: String, onSelectionEmpty: () -> Unit) {
        selectedIds = if (journeyId in selectedIds) selectedIds - journeyId else selectedIds + journeyId
        // The callback runs before publish, so the published count only reaches zero afterwards.
        if (selectedIds.isEmpty()) onSelectionEmpty()
        publish()
    }

    fun clearSelection() {
        selectedIds = emptySet()
        publish()
    }

    fun deleteSelectedJourneys() {
        // The ids are taken before the coroutine starts, so toggles made during the request don't
        // change what is deleted.
        val ids = selectedIds.toList()
        if (ids.isEmpty()) return
        viewModelScope.launch {
            try {
                savedJourneyService.deleteSavedJourneys(ids)
                selectedIds = emptySet()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // The error replaces both lists, but the selection is kept.
                saved = Result.Error(e)
                publish()
                return@launch
            }
            // Only reached after a successful delete; reload launches its own coroutine to fetch
            // the lists again.
            reload()
        }
    }

    private fun publish() {
        val result = saved
        mutableState.value = when (result) {
            is Result.Success -> SavedJourneysPagerViewState(
                futureJourneys = result.value.response.futureJourneys.toItems(R.string.saved_journeys_empty_future),
                pastJourneys = result.value.response.pastJourneys.toItems(R.string.saved_journeys_empty_past),
                selectedCount = selectedIds.size,
                cachedJourneys = Result.Success(result.value.offLineList.filterIsInstance<ApiJourney>().map { it.toOfflineItem() }),
            )
            is Result.Error -> SavedJourneysPagerViewState(result, result, selectedIds.size)
            is Result.Empty -> SavedJourneysPagerViewState(result, result, selectedIds.size)
            Result.Loading -> SavedJourneysPagerViewState(selectedCount = selectedIds.size)
        }
    }

    /**
     * isSelected is read from selectedIds at publish time, which is why each selection change has
     * to publish again.
     */
    private fun List<ApiSavedJourney>.toItems(emptyMessageRes: Int): Result<List<SavedJourney>> =
        if (isEmpty()) {
            Result.Empty(EmptyResultMessage(messageRes = emptyMessageRes))
        } else {
            Result.Success(
                map {
                    SavedJourney(
                        journeyId = it.id,
                        dateTimeTitle = formatter.formatDateTime(it.departure),
                        journeyFrom = it.fromLabel,
                        journeyTo = it.toLabel,
                        isSelected = it.id in selectedIds,
                        plannerOptions = it.savedJourneyOutputParameters.toPlannerOptions(),
                    )
                },
            )
        }

    // A journey kept on the device has no planner options of its own
    private fun ApiJourney.toOfflineItem() = SavedJourney(
        journeyId = id,
        dateTimeTitle = formatter.formatDateTime(departure.planned),
        journeyFrom = departureFullName,
        journeyTo = arrivalFullName,
        isSelected = false,
        plannerOptions = PlannerOptions(),
        offlineJourney = true,
    )
}
