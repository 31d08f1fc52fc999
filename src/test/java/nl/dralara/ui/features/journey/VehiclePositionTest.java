package nl.dralara.ui.features.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import app.ui.vehicleposition.StopStatus;
import app.ui.vehicleposition.TimetableStop;
import app.ui.vehicleposition.TimetableViewModel;
import app.ui.vehicleposition.VehiclePositionViewState;
import nl.dralara.domain.Result;
import nl.dralara.services.api.model.ApiTimetableRequest;
import nl.dralara.ui.features.home.HomeFragmentDirections;
import nl.dralara.ui.features.stop_details.StopDetailFragmentDirections;
import nl.dralara.ui.features.vehicle_position.VehiclePositionFragment;

/**
 * J4: a running trip's timetable with its live position: the stop the vehicle last left is Previous,
 * the one it heads for Next, those before Past and those after Future; the requested stop is marked.
 * The screen opens from a stop's departures and shows the trip's stops under its line and operator.
 */
@Config(instrumentedPackages = "app.ui.vehicleposition")
public class VehiclePositionTest extends JourneyDriver {

    @Test
    public void aRunningTripShowsWhereTheVehicleIs() throws Exception {
        // Tram 3 (stubs/api-server's data: 12 minutes long, 2 minutes late; the server times any run that
        // the journey number names): the run that started 3 to 13 minutes ago is under way now.
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of("Europe/Amsterdam"));
        ZonedDateTime start = now.minusMinutes(3).withSecond(0).withNano(0);
        start = start.minusMinutes(start.getMinute() % 10);
        String journeyNumber = String.valueOf(start.getHour() * 60 + start.getMinute());

        startAtHome();
        navController().navigate(HomeFragmentDirections.Companion.actionToStopDetails("stop-town-hall"));
        settle(2000);
        // What a departure row of the stop's details does when it is tapped.
        navController().navigate(StopDetailFragmentDirections.Companion.actionStopDetailFragmentToTimetableFragment(
                new ApiTimetableRequest("CTR", "T3", journeyNumber, start.toLocalDate().toString()), "stop-town-hall"));
        settle(3000);

        Fragment screen = navHost().getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(String.valueOf(screen), screen instanceof VehiclePositionFragment);
        TimetableViewModel viewModel = new ViewModelProvider(screen).get(TimetableViewModel.class);
        List<Result<VehiclePositionViewState>> states = new ArrayList<>();
        viewModel.getUIState().observeForever(states::add);

        Result<VehiclePositionViewState> last = states.get(states.size() - 1);
        assertTrue(String.valueOf(last), last instanceof Result.Success);
        VehiclePositionViewState state = last.getValue();
        assertTrue(state.isLive());
        assertNotNull(state.getTimetableLivePosition());
        List<TimetableStop> stops = state.getJourney().getIntermediateStops();
        assertEquals(5, stops.size());
        int previous = -1;
        for (int i = 0; i < stops.size(); i++) {
            if (stops.get(i).getPositionRelativeToLivePosition() == StopStatus.Previous) previous = i;
        }
        assertTrue(stops.toString(), previous >= 0 && previous < 4);
        for (int i = 0; i < stops.size(); i++) {
            StopStatus expected = i < previous ? StopStatus.Past : i == previous ? StopStatus.Previous
                    : i == previous + 1 ? StopStatus.Next : StopStatus.Future;
            assertEquals(stops.get(i).getFullName(), expected, stops.get(i).getPositionRelativeToLivePosition());
            assertEquals(i == 4, stops.get(i).getSelectedStop());
        }
        String lines = screen();
        assertTrue(lines, lines.contains(state.getOperatorName()) && lines.contains(stops.get(previous + 1).getFullName()));
    }
}
