/*
 * The host's Application (a stand-in's part, not the app's): the app's own DralaRaApplication as
 * the start command and the tests run it under Robolectric. Two things the build has no step for
 * are done here: Firebase starts from local options (no google-services file) and without its
 * servers, an uncaught exception is printed as a device would report it, and the API
 * base-URL setting that the app reads (the api_base_url* string resources) points at
 * stubs/api-server on this machine, whose port is only known at run time (system property
 * dralara.api.baseUrl).
 */
package stubs.start;

import android.content.res.Resources;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import nl.dralara.DralaRaApplication;
import nl.dralara.R;

public class HostApplication extends DralaRaApplication {

    private static final String FIREBASE_APP_ID = "1:1:android:1";

    private Resources settings;

    @Override
    public void onCreate() {
        // As a device would: an uncaught exception is reported (here printed), not a JVM exit.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.out.println("The app crashed in " + thread.getName() + ":");
            e.printStackTrace(System.out);
        });
        // Firebase's servers are out of reach: remote config counts as fetched just now with
        // nothing new, so the app runs on its defaults (res/xml/remote_config_defaults.xml).
        getSharedPreferences("frc_" + FIREBASE_APP_ID + "_firebase_settings", MODE_PRIVATE).edit()
                .putLong("last_fetch_time_in_millis", System.currentTimeMillis()).apply();
        if (FirebaseApp.getApps(this).isEmpty())
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId(FIREBASE_APP_ID)
                    .setProjectId("local")
                    .setApiKey("AIzaLocalStandInKeyForTheHost0000000000")
                    .build());
        super.onCreate();
        // The phone's location, contacts, geocoder and permission answers.
        HostDevice.install(this);
    }

    @Override
    public Resources getResources() {
        Resources base = super.getResources();
        String url = System.getProperty("dralara.api.baseUrl");
        if (base == null || url == null) return base;
        if (settings == null)
            settings = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public String getString(int id) {
                    boolean apiBaseUrl = id == R.string.api_base_url || id == R.string.api_base_url_production;
                    return apiBaseUrl ? url : super.getString(id);
                }
            };
        return settings;
    }
}
