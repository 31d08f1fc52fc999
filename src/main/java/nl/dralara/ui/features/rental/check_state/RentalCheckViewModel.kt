/*
 * Loads the active rental and exposes it as LiveData of a Result wrapping RentalState. refresh()
 * pushes a value into refreshTrigger, which starts a load in viewModelScope. The load first
 * fetches the active order, then the leg for that order, and maps both to Active or Inactive. A
 * missing order (HTTP 404) becomes Inactive rather than an error.
 */
package nl.dralara.ui.features.rental.check_state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.util.switchMapLatest
import app.api.ReservationService
import nl.dralara.domain.Result
import nl.dralara.services.api.model.ApiReservationLeg
import nl.dralara.services.api.model.ApiReservationOrderResponse
import nl.dralara.ui.features.rental.domain.RentalBookingFacility
import nl.dralara.ui.features.rental.domain.RentalContext
import nl.dralara.ui.features.rental.domain.RentalVehicle
import retrofit2.HttpException

class RentalCheckViewModel(
    private val reservationsApiService: ReservationService,
) : ViewModel() {

    /**
     * Starts without a value, so state loads nothing until refresh() is called.
     */
    private val refreshTrigger = MutableLiveData<Unit>()

    val state: LiveData<Result<RentalState>> = refreshTrigger.switchMapLatest(viewModelScope) {
        val order = fetchOrder()
        // The leg is requested only when an order with an id exists; otherwise tripInfo stays null
        // and the mapping gives Inactive.
        val tripInfo = order?.id?.let { reservationsApiService.getLegInfo(it) }
        mapToRentalState(order, tripInfo)
    }

    // A 404 response means there is no active order.
    private suspend fun fetchOrder(): ApiReservationOrderResponse? = try {
        reservationsApiService.getActiveReservationOrder()
    } catch (e: HttpException) {
        // Any other HTTP status is rethrown, and exceptions other than HttpException are not
        // caught here.
        if (e.code() == 404) null else throw e
    }

    private fun mapToRentalState(
        order: ApiReservationOrderResponse?,
        tripInfo: ApiReservationLeg?,
    ): RentalState = if (order != null && tripInfo != null && tripInfo.state.isActiveTrip()) {
        RentalState.Active(
            RentalContext(
                orderId = order.id,
                facility = RentalBookingFacility(
                    modality = order.modality.toRentalModality(),
                    party = order.provider.party,
                    operatorName = order.provider.name,
                    operatorColor = order.provider.primaryColor.colorInt,
                    iconColor = order.provider.secondaryColor.colorInt,
                ),
                vehicle = RentalVehicle(
                    id = tripInfo.asset.id,
                    name = tripInfo.asset.name,
                    latLng = tripInfo.asset.location.latLng,
                    lockData = tripInfo.assetAccessData.toLockData(),
                ),
                rentalStartTime = order.rentalStartTime,
                initialTripState = tripInfo.state,
            )
        )
    } else {
        RentalState.Inactive
    }

    fun refresh() {
        // Each call triggers a new load even though the value is always Unit; this setter must run
        // on the main thread.
        refreshTrigger.value = Unit
    }
}
