package nl.dralara.activities;

import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import nl.dralara.R;
import nl.dralara.models.Location;
import stubs.start.AppDriver;

/** The host's driver, for the older generation's screens: the resumed activity, and picking a location. */
abstract class OldAppDriver extends AppDriver {

    protected Activity current;

    @Before
    public void followResumedActivity() {
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { current = a; }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
    }

    /** In an open location picker: searches, and picks the result that shows the name. */
    protected void pick(String query, String name) throws Exception {
        settle(500);
        Activity picker = current;
        step("type #locationpicker_searchbox " + query);
        settle(1500);
        ExpandableListView suggestions = (ExpandableListView) picker.findViewById(R.id.locationpicker_suggestions);
        ExpandableListAdapter adapter = suggestions.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++)
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                Object child = adapter.getChild(g, c);
                if (child instanceof Location && ((Location) child).displayName(true, true, true).contains(name)) {
                    suggestions.expandGroup(g);
                    int flat = suggestions.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    suggestions.performItemClick(null, flat, adapter.getChildId(g, c));
                    settle(1000);
                    assertNotEquals(picker, current);
                    return;
                }
            }
        throw new AssertionError("No " + name + " among the suggestions: " + screenLines());
    }
}
