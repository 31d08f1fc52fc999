package savelocation

import androidx.lifecycle.viewModelScope
import app.android.util.launchLiveData
import app.home.edit.HomeEditAction
import app.journey.LocationRepository
import edit.SaveStopLocationViewModel

/**
 * The save location detail screen's view model: saves the chosen location as a favourite under
 * its name and icon, or deletes it.
 */
class SaveLocationViewModel(private val locationService: LocationRepository) : SaveStopLocationViewModel() {
    fun delete() {
        val state = editSource.value ?: return
        viewModelScope.launchLiveData(HomeEditAction.DeleteLocation, locationSource) {
            locationService.deleteUserLocation(state.location.id)
        }
    }

    override fun clear() {
        val state = editSource.value ?: return
        viewModelScope.launchLiveData(HomeEditAction.SaveLocation, locationSource) {
            // An empty name falls back to the location's own label.
            val label = state.displayLabel.takeIf { it.isNotBlank() } ?: state.location.label
            locationService.saveLocation(state.location.id, state.iconType?.name ?: state.location.icon, label)

            // A favourite moved to another location replaces the one it was saved at.
            val previousLocation = state.savedLocation
            if (previousLocation != null && previousLocation.id != state.location.id) {
                locationService.deleteUserLocation(previousLocation.id)
            }
        }
    }
}
