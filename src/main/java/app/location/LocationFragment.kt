/*
 * Base fragment for location screens that ties view-model events and state to the view lifecycle
 * and gates actions behind permissions. Current-location and contact picks first pass settings and
 * permission checks for the matching feature, while other locations run their action directly.
 * Adding a location runs the AddLocation required-action flow before the view model selects it.
 * closeOnStop is called once the view is ready.
 */
package app.location

import analytics.JourneyActionMessage
import android.view.View
import androidx.lifecycle.LiveData
import app.android.util.ConsumableValue
import app.android.util.observeValues
import app.android.util.closeOnStop
import app.platform.LocationFeature
import nl.dralara.base.PermissionFragment
import nl.dralara.services.api.model.ApiContactLocation
import nl.dralara.services.api.model.ApiCurrentLocation
import nl.dralara.services.api.model.ApiLocation
import nl.dralara.services.api.model.ApiNormalLocation

abstract class LocationFragment : PermissionFragment() {
    override fun onViewReady(view: View, initialState: Boolean) {
        super.onViewReady(view, initialState)
        closeOnStop()
    }

    /**
     * Supplied by subclasses; addLocation selects through it.
     */
    abstract val viewModel: LocationSearchViewModel

    /**
     * Runs [action] once for each event of [liveData] while the view lives; a consumed or null
     * value runs nothing.
     */
    @JvmName("observeEventsViewLifecycle")
    protected fun <T : Any> observeViewLifecycle(liveData: LiveData<out ConsumableValue<out T?>>, action: (T) -> Unit) =
        liveData.observeValues(viewLifecycleOwner) { event ->
            @Suppress("UNCHECKED_CAST")
            (event?.consume() as T?)?.let(action)
        }

    /** Keeps [liveData] active while the view lives (e.g. location tracking), ignoring its values. */
    protected fun observeState(liveData: LiveData<*>) = liveData.observeValues(viewLifecycleOwner) { }

    /**
     * Selection happens only as the end action of the AddLocation flow, not immediately.
     */
    protected fun addLocation(location: ApiNormalLocation) = performActionRequired(
        JourneyActionMessage.AddLocation,
        endAction = { viewModel.selectLocation(location) }
    )

    /**
     * For current or contact locations, block runs only through onSuccess of the check; any other
     * location type runs block right away without checks.
     */
    fun requireLocation(
        location: ApiLocation,
        block: () -> Unit,
    ): Unit = when (location) {
        is ApiCurrentLocation -> checkSettingsAndPermissions(
            permissionType = LocationFeature.Location,
            onSuccess = block,
        )

        is ApiContactLocation -> checkSettingsAndPermissions(
            permissionType = LocationFeature.Contacts,
            onSuccess = block,
        )

        else -> block()
    }
}
