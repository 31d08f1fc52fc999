/*
 * Keeps one conditions-accepted flag in saved state, false by default, and exposes it as mutable
 * LiveData that callers both read and write.
 */
package app.rental.booking

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class ConditionsAcceptedViewModel(
    savedState: SavedStateHandle
): ViewModel() {
    private val conditionsAccepted = savedState.getLiveData("CONDITIONS_ACCEPTED", false)

    fun getConditionsAccepted(): MutableLiveData<Boolean> {
        return conditionsAccepted
    }

}
