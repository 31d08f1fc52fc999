/*
 * Runs one search at a time: each call to search cancels the load still running and starts a new
 * one, which writes Loading and then the outcome into sections. listResult combines sections with
 * the ids being saved, so a row shows a spinner while its save runs. Saving or removing a location
 * loads the current query again; if that fails, a snackbar message is shown instead.
 */
package app.location

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.journey.LocationRepository
import app.platform.ResourceService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import nl.dralara.R
import nl.dralara.domain.EmptyResultMessage
import nl.dralara.domain.LocationListItem
import nl.dralara.domain.Result
import nl.dralara.services.api.model.ApiContactLocation
import nl.dralara.services.api.model.ApiCurrentLocation
import nl.dralara.services.api.model.ApiLocationsSection
import nl.dralara.services.api.model.ApiNormalLocation
import nl.dralara.services.api.model.ApiUnknownLocation
import nl.dralara.services.api.model.ContactLocationAddress

/**
 * Base of the location search screens: holds the query, runs it (an empty query gives the screen's
 * full list, any other text a search), turns the sections into list rows and saves or removes a
 * location as the user's own (the star on a row).
 */
abstract class LocationSearchViewModel(
    private val locationService: LocationRepository,
    private val resourceService: ResourceService,
) : ViewModel() {
    /**
     * Null until the first search. In load, null and blank both count as an empty query.
     */
    private val query = MutableStateFlow<String?>(null)
    /**
     * Starts as Loading, so the list shows progress before the first load ends.
     */
    private val sections = MutableStateFlow<Result<List<ApiLocationsSection>>>(Result.Loading)
    /**
     * Ids of locations whose save or removal is running. It guards against double taps and sets
     * each row's loading flag.
     */
    private val savingIds = MutableStateFlow<Set<String>>(emptySet())
    /**
     * A message waiting to be shown; onSnackbarShown clears it once the screen has shown it.
     */
    private val snackbar = MutableStateFlow<String?>(null)
    /**
     * The running load. Null means no search has started yet, and listResult checks this to start
     * the first one.
     */
    private var searchJob: Job? = null
    private var miroVanEnabled = true

    val snackbarMessage: StateFlow<String?> = snackbar

    /**
     * The rows of the current query; the first collector starts the first load.
     */
    val listResult: Flow<Result<List<LocationListItem>>> = flow {
        // Only a collector that finds no search started triggers a load. If setQuery ran before
        // collection, no extra load starts.
        if (searchJob == null) refreshQuery()
        // combine emits again whenever either the sections or the saving ids change.
        emitAll(combine(sections, savingIds) { result, saving -> result.toListItems(saving) })
    }

    abstract fun getEmptyResultMessage(): EmptyResultMessage

    /** The list shown for an empty query. */
    protected abstract suspend fun fetchAllLocations(): List<ApiLocationsSection>?

    protected abstract suspend fun searchLocations(query: String): List<ApiLocationsSection>

    open fun isMiroVanEnabled(): Boolean = miroVanEnabled

    fun setMiroVanEnabled(enabled: Boolean) {
        miroVanEnabled = enabled
    }

    fun search(query: String?) {
        this.query.value = query
        searchJob?.cancel()
        // The job runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
        searchJob = viewModelScope.launch {
            sections.value = Result.Loading
            // A cancelled job never writes here, because load rethrows CancellationException.
            sections.value = load(query)
        }
    }

    fun setQuery(query: String?) = search(query)

    fun refreshQuery() = search(query.value)

    fun clearQuery() = search(null)

    fun retry() = refreshQuery()

    fun onSnackbarShown() {
        snackbar.value = null
    }

    /**
     * Saves the location as the user's own, or removes it when it is saved already; the list is
     * loaded again afterwards so the star follows the server.
     */
    fun selectLocation(location: ApiNormalLocation) {
        // A second tap while the first request for the same id runs is ignored.
        if (location.id in savingIds.value) return
        savingIds.update { it + location.id }
        viewModelScope.launch {
            try {
                // isSaved decides the direction: a saved location is removed, an unsaved one is
                // saved.
                if (location.isSaved) {
                    locationService.deleteUserLocation(location.id)
                } else {
                    locationService.saveUserLocation(location)
                }
                // This reload writes sections outside searchJob, so a search started meanwhile is
                // not cancelled. Whichever of the two finishes last decides the list.
                sections.value = load(query.value)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                snackbar.value = resourceService.formatString(R.string.location_search_save_failed)
            } finally {
                // Runs on success, failure and cancellation alike, so the row stops loading and
                // can be tapped again.
                savingIds.update { it - location.id }
            }
        }
    }

    private suspend fun load(query: String?): Result<List<ApiLocationsSection>> =
        try {
            val found =
                if (query.isNullOrBlank()) fetchAllLocations().orEmpty() else searchLocations(query.trim())
            // all is true on an empty list. So no sections, or only sections whose locations are
            // null or empty, give Empty.
            if (found.all { it.locations.isNullOrEmpty() }) {
                Result.Empty(getEmptyResultMessage())
            } else {
                Result.Success(found)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Other failures become Result.Error, which the screen can retry.
            Result.Error(e)
        }

    /**
     * Only Success carries locations to map; the other states pass through unchanged.
     */
    private fun Result<List<ApiLocationsSection>>.toListItems(saving: Set<String>): Result<List<LocationListItem>> =
        when (this) {
            is Result.Success -> Result.Success(value.flatMapIndexed { index, section -> section.toListItems(index, saving) })
            is Result.Error -> this
            is Result.Loading -> this
            is Result.Empty -> this
        }

    private fun ApiLocationsSection.toListItems(index: Int, saving: Set<String>): List<LocationListItem> {
        // Sections without a label share one key prefix per position, so keys stay unique.
        val sectionLabel = label ?: "#$index"
        // Only sections with a label get a header row.
        val header = label?.let { listOf(LocationListItem.SectionHeader("__HEADER__", sectionLabel, it)) }.orEmpty()
        // The saving set marks rows whose save is running; ApiUnknownLocation maps to null, and
        // mapNotNull drops it.
        return header + locations.orEmpty().mapNotNull { location ->
            when (location) {
                is ApiCurrentLocation -> LocationListItem.CurrentLocation(sectionLabel = sectionLabel, location = location)
                is ApiContactLocation -> LocationListItem.ContactLocation(sectionLabel = sectionLabel, location = location)
                is ContactLocationAddress -> LocationListItem.ContactAddressItem(
                    id = location.id,
                    sectionLabel = sectionLabel,
                    name = location.label,
                    address = location.address,
                    photo = location.photo,
                    location = location,
                )
                is ApiNormalLocation -> LocationListItem.NormalLocation(
                    id = location.id,
                    sectionLabel = sectionLabel,
                    location = location,
                    category = location.category,
                    place = location.place,
                    icon = location.icon,
                    label = location.label,
                    saveIcon = if (location.isSaved) R.drawable.ic_location_saved else R.drawable.ic_location_not_saved,
                    saveIconContentDescriptionRes =
                        if (location.isSaved) R.string.location_search_remove_saved else R.string.location_search_save,
                    isSaved = location.isSaved,
                    userLocationLoading = location.id in saving,
                )
                is ApiUnknownLocation -> null
            }
        }
    }
}
