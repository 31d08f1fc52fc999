/*
 * Backs a screen that lists shared rental vehicles around a requested location and keeps a map
 * camera in step with them. The requested location and modality type from setSelectedVehicleArgs
 * are paired with the checked flag and passed to a suspending fetch, which also moves the camera
 * to fit the results. Those results are then combined with refreshTrigger and mapped into a
 * NortaLioViewState, with vehicles sorted nearest first and the current selection marked. The
 * selection sits in a plain field, so setSelectedVehicle posts refreshTrigger to rebuild the state
 * without new arguments.
 */
package nortalio

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.launch
import location.LocationSource
import ui.components.custom.MapCamera
import mapcamera.MapCameraHost
import nl.dralara.R
import nl.dralara.domain.A11yText
import nl.dralara.domain.Result
import nl.dralara.services.api.model.ApiRentalFacility
import nl.dralara.services.library.current_location.CurrentLocationService
import nl.dralara.ui.features.planner.select_shared.NortaLioArgs
import nl.dralara.ui.features.planner.select_shared.SharedVehicles
import app.journey.RentalRepository
import app.journey.toRentalModality
import app.platform.ResourceService
import app.android.util.asLifecycleOwner
import app.android.util.combineLatestPair
import app.android.util.switchMapSuspend
import app.android.util.toLatLngBounds
import app.android.util.transformResult
import app.android.util.combineLatest

class NortaLioViewModel(
    private val rentalService: RentalRepository,
    private val currentLocationService: CurrentLocationService,
    private val resourceService: ResourceService,
) : ViewModel(), MapCameraHost {
    /**
     * Read only while the view state is rebuilt, so a change shows up in the list only after
     * refreshTrigger or new arguments emit.
     */
    private var selectedVehicle: SharedVehicles? = null

    private val selectedVehicleArgs = MutableLiveData<NortaLioArgs>()

    /**
     * Starts as true and only ever receives a Boolean through setChecked, which keeps the non-null
     * assertion in the fetch from throwing.
     */
    private val checked = MutableLiveData(true)
    val checkedFlow = checked.asLifecycleOwner()

    /**
     * Holds a value from the start, so the combined view state has a refresh value before any
     * vehicle is selected.
     */
    private val refreshTrigger = MutableLiveData(Unit)

    override var mapCamera = MutableLiveData<MapCamera>()

    val viewState: LiveData<Result<NortaLioViewState>> =
        selectedVehicleArgs.combineLatestPair(checked)
            .switchMapSuspend(viewModelScope) { (nortaLioArgs, checked) ->
                val rentalFacilities = rentalService.fetchRentalsAtType(nortaLioArgs.latLng, nortaLioArgs.rentalModalityType, checked!!)

                val allLocations = rentalFacilities
                    .map { it.latLong }

                // Fit the camera to all facilities, or fall back to the requested location
                allLocations.toLatLngBounds()?.let { MapCamera.CameraBounds(bounds = it) }
                    ?.let(::attach)
                    ?: attach(MapCamera.CameraPosition(nortaLioArgs.latLng))
                // Carries the modality type along so the mapping step can build the state without
                // going back to the arguments.
                Pair(rentalFacilities, nortaLioArgs.rentalModalityType)
            }
            .combineLatest(refreshTrigger)
            .transformResult { (rentalFacilities, rentalModality) ->
                NortaLioViewState(
                    rentalModality = rentalModality.toRentalModality(),
                    selectedVehicle = selectedVehicle,
                    vehicles = rentalFacilities.sortedWith(DistanceComparator()).map { rental ->
                        SharedVehicles(
                            facilityId = rental.facilityId,
                            assetId = rental.assetId,
                            title = rental.title,
                            available = rental.available,
                            upToDate = rental.upToDate,
                            openedNow = rental.openedNow,
                            maxSpeed = rental.maxSpeed,
                            type = rental.type,
                            distanceText = A11yText(rental.distanceMetersText, resourceService.quantityString(R.plurals.x_meter, rental.distance)),
                            paymentMethod = rental.paymentMethod,
                            openingSummary = rental.openingSummary,
                            primaryColor = rental.primaryColor.colorInt,
                            secondaryColor = rental.secondaryColor.colorInt,
                            latLng = rental.latLong,
                            modality = rental.modality.toRentalModality(),
                            provider = rental.provider,
                            mustReturnToSameStation = rental.mustReturnToSameStation,
                            // Vehicles with an asset id are matched on it, others on their facility id
                            isSelected = if (rental.assetId != null) selectedVehicle?.assetId == rental.assetId else selectedVehicle?.facilityId == rental.facilityId,
                        )
                    },
                )
            }

    fun setSelectedVehicleArgs(nortaLioArgs: NortaLioArgs) {
        selectedVehicleArgs.postValue(nortaLioArgs)
    }

    fun centerOnLastKnownLocation() = viewModelScope.launch {
        val location = currentLocationService.requestLocation(LocationSource.LastKnown)
        // When no last known position is available the camera is left where it is.
        location.latLng?.let { moveToLatLng(it) }
    }

    private fun moveToLatLng(latLng: LatLng) {
        attach(MapCamera.CameraPosition(latLng))
    }

    /**
     * Passing null clears the selection.
     */
    fun setSelectedVehicle(sharedVehicles: SharedVehicles?) {
        selectedVehicle = sharedVehicles
        // With a positioned vehicle the camera centres on it, otherwise it fits to every vehicle
        // in the last emitted state, and it stays put if there is no state or no vehicles yet.
        sharedVehicles?.latLng?.also { moveToLatLng(it) } ?: viewState.value?.value?.vehicles?.map { it.latLng }?.toLatLngBounds()?.let {
            attach(MapCamera.CameraBounds(bounds = it))
        }
        // Rebuilds the isSelected flags from the facilities already fetched instead of fetching
        // again.
        refreshTrigger.postValue(Unit)
    }

    fun setChecked(checked: Boolean) {
        // postValue lets callers on any thread set the flag; if several values are posted before
        // the main thread runs, only the last one is delivered.
        this.checked.postValue(checked)
    }

    override fun attach(newMapMovement: MapCamera) {
        // Every camera change from this class goes through here and is posted, so the map receives
        // the latest movement on the main thread.
        mapCamera.postValue(newMapMovement)
    }

    private class DistanceComparator : Comparator<ApiRentalFacility> {
        /**
         * Sorts ascending by distance, so facilities at 300, 120 and 450 metres are listed as 120,
         * 300, 450.
         */
        override fun compare(o1: ApiRentalFacility, o2: ApiRentalFacility): Int = compareValues(o1.distance, o2.distance)
    }
}
