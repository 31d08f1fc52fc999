/*
 * Builds the trip view model from the app's DI component and records every trip state it emits. It
 * gives the model a bicycle rental whose lock type is Unknown and puts the phone at the bike's
 * position. After a start, it drains the main looper and checks which state the sequence ends on.
 */
package nl.dralara.ui.features.rental.main.trip

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.google.android.gms.maps.model.LatLng
import di.DiApplication
import nl.dralara.services.api.model.ApiReservationLegState
import nl.dralara.services.api.model.ApiReservationLockType
import nl.dralara.services.api.model.ApiReservationParty
import nl.dralara.ui.features.rental.domain.LockData
import nl.dralara.ui.features.rental.domain.RentalBookingFacility
import nl.dralara.ui.features.rental.domain.RentalContext
import nl.dralara.ui.features.rental.domain.RentalModality
import nl.dralara.ui.features.rental.domain.RentalVehicle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * R5: a start whose lock step fails ends on the lock sheet's failure, which names the lock's reason
 * and, as nothing has started yet, does not count the trip as started.
 */
@RunWith(RobolectricTestRunner::class)
class RentalTripViewModelTest {

    @Test
    fun aFailedLockStepEndsTheStartOnTheLockFailure() {
        val component = (RuntimeEnvironment.getApplication() as DiApplication).appComponent
        val viewModel = component.rentalTripViewModel(SavedStateHandle())
        val states = mutableListOf<TripViewState?>()
        // The observer is added before anything else runs, so the list holds every state in order
        // and last() is the one the start finally settled on.
        viewModel.getTripStatus().observeForever { states.add(it) }
        // The screen's state, which keeps the phone's location coming in.
        viewModel.tripResult.observeForever { }
        // The same point serves as the bike's position and, below, as the phone's pending
        // location.
        val bike = LatLng(52.0905, 5.1110)
        viewModel.setRentalContext(
            RentalContext(
                "order-1",
                RentalBookingFacility(RentalModality.Bicycle, ApiReservationParty.DonkeyRepublic, "Pedal Share", 0, 0),
                RentalVehicle("bike-1", "Bike 1", bike, LockData(ApiReservationLockType.Unknown, "lock-1", "02:00:00:00:00:01", "k", "p")),
                null,
                ApiReservationLegState.NotStarted,
            )
        )
        // Both calls come before startTrip, so a location equal to the bike's is already set and
        // no GPS error is held when the start runs.
        viewModel.clearGpsError()
        viewModel.setPendingLocation(bike)

        viewModel.startTrip()
        // idle() runs every task queued on the main looper, so states posted by the start are
        // recorded before the assertion reads states.last().
        shadowOf(Looper.getMainLooper()).idle()

        // The expected message ends with the Unknown lock type given above, written in lower case.
        assertEquals(TripViewState.LockFailure("The lock did not answer\n lockType unknown", false), states.last())
    }
}
