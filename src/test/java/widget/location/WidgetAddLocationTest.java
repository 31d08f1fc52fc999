package widget.location;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.net.URISyntaxException;

import org.junit.Test;
import org.robolectric.annotation.Config;

import nl.dralara.ui.features.home.HomeFragment;
import nl.dralara.ui.features.search.SearchScreenDriver;

/**
 * H9: the widget's add cell opens the app on "add a location"; the place found and saved there ends
 * the add on home, which lists it. Its own Robolectric sandbox (see StopDetailsTest).
 */
@Config(instrumentedPackages = "widget.location")
public class WidgetAddLocationTest extends SearchScreenDriver {

    /** The start is what the add cell sends (locationClickAction), not the launcher's. */
    @Override
    protected Intent firstIntent(String target) throws URISyntaxException {
        return super.firstIntent("intent:#Intent;component=nl.dralara/.ui.MainActivity;S.locationId=widget_location_add;end");
    }

    @Test
    public void theAddCellSavesAPlaceAndEndsOnHome() throws Exception {
        startAtHome();
        typeInSearchField("Market");
        settle(3000);
        step("click Market Square");
        settle(2000);
        step("click Save");
        settle(3000);

        assertTrue(server.calls().toString(), server.calls().stream().anyMatch(c -> c.startsWith("PUT /v1/user/locations/stop-market-square")));
        assertTrue(String.valueOf(currentScreen()), currentScreen() instanceof HomeFragment);
        assertTrue(screen(), screen().contains("Market Square, Alderbrook"));
    }
}
