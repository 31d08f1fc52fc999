package nl.dralara.ui.features.journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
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
import di.DiApplication;
import nl.dralara.domain.Result;
import nl.dralara.services.api.model.ApiTimetableRequest;

/**
 * J4: a running trip's timetable with its live position: the stop the vehicle last left is Previous,
 * the one it heads for Next, those before Past and those after Future; the requested stop is marked.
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
        FragmentActivity activity = main();
        DiApplication app = (DiApplication) activity.getApplication();
        TimetableViewModel viewModel = new ViewModelProvider(activity.getViewModelStore(),
                app.getAppComponent().getViewModelFactory(), activity.getDefaultViewModelCreationExtras())
                .get(TimetableViewModel.class);
        List<Result<VehiclePositionViewState>> states = new ArrayList<>();
        viewModel.getUIState().observeForever(states::add);
        viewModel.updateRequest(new ApiTimetableRequest("CTR", "T3", journeyNumber, start.toLocalDate().toString()), "stop-town-hall");
        settle(3000);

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
    }
}
