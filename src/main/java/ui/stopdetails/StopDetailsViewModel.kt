/*
 * Turns a stop's location id into screen state. The id is pushed into a LiveData, and each emitted
 * value triggers a suspend repository call in the view model scope. The returned departures are
 * then mapped into a StopDetailsState wrapped in a Result. Raw API departure items become list
 * rows, with unknown kinds dropped, and API messages are normalised to Info or Warning. refresh
 * only re-emits the id last set by loadArguments.
 */
package ui.stopdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.logAndReturn
import app.android.util.switchMapSuspend
import app.android.util.transformResult
import nl.dralara.domain.Result
import app.journey.LocationDepartures
import app.journey.LocationRepository
import app.text.ScheduleFormatter
import app.ui.extensions.ColorRole
import nl.dralara.R
import nl.dralara.domain.ModalityPart
import nl.dralara.services.api.model.ApiAdvertisementDepartureItem
import nl.dralara.services.api.model.ApiDeparture
import nl.dralara.services.api.model.ApiDepartureItem
import nl.dralara.services.api.model.ApiMessage
import nl.dralara.services.api.model.ApiMessageType
import nl.dralara.services.api.model.ApiPlannedActualMessage
import nl.dralara.services.api.model.ApiTimetableRequest
import nl.dralara.services.api.model.ApiUnknownDeparture

class StopDetailsViewModel(
    private val locationService: LocationRepository,
    private val formatter: ScheduleFormatter
) : ViewModel() {

    /**
     * Every assignment to this, even of an equal value, drives a new load through state.
     */
    private val locationIdFlow = MutableLiveData<String>()

    /**
     * The !! assumes an id was set through loadArguments before any emission reaches this lambda.
     */
    val state: LiveData<Result<StopDetailsState>> = locationIdFlow
        .switchMapSuspend(viewModelScope) { locationId -> requestLocationDetails(locationId!!) }
        .transformResult { locationDetails -> locationDetails.toState() }


    fun loadArguments(arguments: StopDetailsFragmentArgs) {
        locationIdFlow.value = arguments.locationId
    }

    fun refresh() {
        // Assigning the same value still notifies LiveData observers, which re-runs the repository
        // request for the current id.
        locationIdFlow.value = locationIdFlow.value
    }


    private suspend fun requestLocationDetails(locationId: String): LocationDepartures {
        return locationService.getLocationDetails(locationId)
    }

    private fun ApiAdvertisementDepartureItem.toAdvertisementItem(): StopDetailsListItem {
        return StopDetailsListItem.Advertisement(
            this.advertisementParameters,
        )
    }

    private fun ApiDeparture.toDepartureItem(): StopDetailsListItem {
        val isCancelled = this.isCancelled
        val message: ApiMessage? = this.message?.toApiMessage()
        val stopTime = formatter.buildStopTime(time)

        return StopDetailsListItem.Departure(
            time = stopTime,
            title = this.title,
            detail = this.detail.trim(),
            messageColor = if (message?.messageType == ApiMessageType.Info) {
                ColorRole.Info
            } else {
                ColorRole.Alert
            },
            messageIcon = if (message?.messageType == ApiMessageType.Info) {
                R.drawable.ic_info
            } else {
                null
            },
            platform = this.platform?.actual ?: "",
            platformColor = if (this.platform?.actual == this.platform?.planned && !isCancelled) ColorRole.Default else ColorRole.Alert,
            message = message?.description,
            isCancelled = isCancelled,
            timetableRequest = ApiTimetableRequest(
                dataOwnerCode = this.dataOwnerCode,
                operatingDay = this.operatingDay,
                journeyNumber = this.journeyNumber,
                linePlanningNumber = this.linePlanningNumber
            ),
            clusterCode = this.clusterCode
        )
    }

    private fun ApiDepartureItem.toListItem(): StopDetailsListItem? {
        return when (this) {
            is ApiDeparture -> this.toDepartureItem()
            is ApiAdvertisementDepartureItem -> this.toAdvertisementItem()
            is ApiUnknownDeparture -> logAndReturn(null, "Invalid DepartureType")
        }
    }

    private fun LocationDepartures.toState(): StopDetailsState {
        return StopDetailsState(
            title = this.locationName,
            departures = this.departureTimes.mapValues { departureTimes ->
                departureTimes.value.mapNotNull { it.toListItem() }
            }.mapKeys { it.key as ModalityPart },
            nearby = this.nearbyLocations
        )
    }

    private fun ApiPlannedActualMessage.toApiMessage(): ApiMessage? {
        // The label takes precedence over the remark; when both are null, no message is produced
        // at all.
        val description = this.label ?: this.remark ?: return null
        // Info and Warning pass through unchanged, and any other type is treated as Info, so it
        // gets the info colour and icon in toDepartureItem.
        val messageType = when (this.type) {
            ApiMessageType.Info,
            ApiMessageType.Warning,
            -> this.type

            else -> ApiMessageType.Info
        }

        return ApiMessage(description, null, messageType)
    }
}
