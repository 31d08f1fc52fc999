/*
 * Holds the editable state of a stop location and a separate action-result stream, both as
 * MutableLiveData exposed through asLifecycleOwner. init seeds the state once, and the setters
 * replace it with modified copies. locationSource is protected so subclasses can post the outcome
 * that the fragment observes.
 */
package edit

import app.android.util.asLifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import nl.dralara.domain.ActionResult
import nl.dralara.services.api.model.ApiNormalLocation
import ui.components.nativecomposable.IconType

abstract class SaveStopLocationViewModel : ViewModel() {
    protected val locationSource = MutableLiveData<ActionResult<Any?>>()
    val locationState = locationSource.asLifecycleOwner()

    protected val editSource = MutableLiveData<SaveStopState>()
    val editState = editSource.asLifecycleOwner()

    abstract fun clear()

    fun init(location: ApiNormalLocation, savedLabel: ApiNormalLocation? = null) {
        // A later call, even with another location, keeps the current state and its edits.
        if (editSource.value != null) return
        editSource.value = SaveStopState(
            location = location,
            savedLocation = savedLabel,
            displayLabel = location.displayLabel,
            iconType = IconType.valueOf(location.icon),
        )
    }

    fun setIconType(iconType: IconType) {
        // Before init the state is null, and the elvis returns without writing anything.
        editSource.value = editSource.value?.copy(iconType = iconType) ?: return
    }

    fun setDisplayName(name: String) {
        val state = editSource.value ?: return
        // An unchanged name skips the assignment, so observers are not notified of a no-op edit.
        if (name == state.displayLabel) return
        editSource.value = state.copy(displayLabel = name)
    }
}
