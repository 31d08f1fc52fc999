package nl.dralara.activities;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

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
        step("type #locationpicker_searchbox " + query);
        settle(1500);
        step("click " + name);
        settle(1000);
    }
}
