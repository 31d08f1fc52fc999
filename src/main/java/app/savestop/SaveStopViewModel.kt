/*
 * Saves or deletes a user stop based on the current edit state, each through launchLiveData with a
 * HomeEditAction and locationSource. Both methods return without doing anything when editSource
 * has no value.
 */
package app.savestop

import androidx.lifecycle.viewModelScope
import app.android.util.launchLiveData
import app.home.edit.HomeEditAction
import app.journey.LocationRepository
import edit.SaveStopLocationViewModel

class SaveStopViewModel(private val locationService: LocationRepository) : SaveStopLocationViewModel() {
  fun deleteStop() {
    val state = editSource.value ?: return
    viewModelScope.launchLiveData(HomeEditAction.DeleteStop, locationSource) {
      locationService.deleteUserStop(state.location.id)
    }
  }

  override fun clear() {
    val state = editSource.value ?: return
    viewModelScope.launchLiveData(HomeEditAction.SaveStop, locationSource) {
      // An empty displayLabel falls back to the location's own label, so "" saves location.label
      // while "Work" saves "Work".
      val userLabel = state.displayLabel.takeIf { it.isNotEmpty() } ?: state.location.label
      locationService.saveUserStop(state.location.id, userLabel)

      // A stop saved under another location replaces the previous one
      val previousLocation = state.savedLocation
      // The delete is skipped when the ids match, since it would otherwise remove the stop that
      // was just saved.
      if (previousLocation != null && previousLocation.id != state.location.id) {
        locationService.deleteUserStop(previousLocation.id)
      }
    }
  }
}
