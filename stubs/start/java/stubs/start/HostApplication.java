/*
 * The host's Application (a stand-in's part, not the app's): the app's own DralaRaApplication as
 * the start command and the tests run it under Robolectric. Two things the build has no step for
 * are done here: Firebase starts from local options (no google-services file), and the API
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

    private Resources settings;

    @Override
    public void onCreate() {
        if (FirebaseApp.getApps(this).isEmpty())
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1")
                    .setProjectId("local")
                    .setApiKey("local")
                    .build());
        super.onCreate();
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
