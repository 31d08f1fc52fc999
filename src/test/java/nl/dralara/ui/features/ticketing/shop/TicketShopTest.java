/*
 * Tests the ticket shop's view model without a screen. The view model comes from the app's
 * view-model factory, and every emission of its products LiveData is collected. After a region is
 * selected, the last emitted Result must be a Success whose product names are exactly the coast
 * region's one product.
 */
package nl.dralara.ui.features.ticketing.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.calrivik.CalriVikItem;
import app.calrivik.CalriVikRegion;
import app.calrivik.CalriVikViewModel2;
import di.DiApplication;
import nl.dralara.domain.Result;
import stubs.start.AppDriver;

/** T4: the ticket shop's search by region lists that region's products from the backend. */
public class TicketShopTest extends AppDriver {

    @Test
    public void regionSearchListsTheRegionsProducts() throws Exception {
        DiApplication app = (DiApplication) RuntimeEnvironment.getApplication();
        CalriVikViewModel2 viewModel = app.getAppComponent().getViewModelFactory().create(CalriVikViewModel2.class);
        List<Result<List<CalriVikItem>>> seen = new ArrayList<>();
        // observeForever keeps the LiveData active with no lifecycle owner, and keeping every
        // emission lets the test ignore intermediate states and judge only the last.
        viewModel.getProducts().observeForever(seen::add);

        viewModel.onRegionSelected(new CalriVikRegion("region-coast", "Brightwater and the coast", null));
        settle(3000);

        // If nothing was emitted, seen is empty and get(-1) throws instead of failing an
        // assertion.
        Result<List<CalriVikItem>> last = seen.get(seen.size() - 1);
        assertTrue(String.valueOf(last), last instanceof Result.Success);
        List<String> names = new ArrayList<>();
        for (CalriVikItem item : ((Result.Success<List<CalriVikItem>>) last).getValue()) names.add(item.getName());
        assertEquals(List.of("Day ticket Coast"), names);
    }
}
