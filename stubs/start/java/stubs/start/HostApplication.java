/*
 * The host's Application (a stand-in's part, not the app's): the app's own DralaRaApplication as
 * the start command and the tests run it under Robolectric. What the build has no step for is
 * done here: Firebase starts from local options (no google-services file) and without its
 * servers, its remote config holding what a live one gives (LIVE), Compose's infinite animations
 * wait for a frame that never comes (in Compose's own test host they stop too), an uncaught exception is
 * printed as a device would report it, and the API
 * base-URL setting that the app reads (the api_base_url* string resources) points at
 * stubs/api-server on this machine, whose port is only known at run time (system property
 * dralara.api.baseUrl).
 */
package stubs.start;

import android.content.res.Resources;

import androidx.compose.ui.platform.InfiniteAnimationPolicy;
import androidx.compose.ui.platform.WindowRecomposerPolicy;
import androidx.compose.ui.platform.WindowRecomposer_androidKt;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;

import nl.dralara.DralaRaApplication;
import nl.dralara.R;

public class HostApplication extends DralaRaApplication {

    private static final String FIREBASE_APP_ID = "1:1:android:1";

    /**
     * What the live remote config holds for the flags that hide features whose screens are in the
     * build: the ticket shop's button in the wallet, the first/last-mile availability of shared
     * vehicles, the planner's rental places and its WMO option are live, and so is opt_out_enabled,
     * which gates built code (home's cart and wallet badges, the route onboarding, the consent's
     * opt-out). The in-app defaults (res/xml/remote_config_defaults.xml) keep them off until a first fetch.
     */
    static final Map<String, String> LIVE = Map.of("feature_ticket_shop", "true", "feature_modality_availability", "true",
            "feature_rental", "true", "feature_wmo_type", "true", "opt_out_enabled", "true");

    /**
     * Under Robolectric's paused looper a frame loop never lets the looper settle (a Popup polling its
     * anchor, a spinner): an infinite animation's frame never comes (Compose's own test host stops them too).
     */
    private static final InfiniteAnimationPolicy NO_INFINITE_FRAMES = new InfiniteAnimationPolicy() {
        @Override
        @SuppressWarnings("unchecked")
        public <R> Object onInfiniteOperation(Function1<? super Continuation<? super R>, ?> block, Continuation<? super R> frame) {
            return DelayKt.awaitCancellation((Continuation) frame);
        }

        @Override public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) { return CoroutineContext.Element.DefaultImpls.get(this, key); }
        @Override public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> op) { return CoroutineContext.Element.DefaultImpls.fold(this, initial, op); }
        @Override public CoroutineContext minusKey(CoroutineContext.Key<?> key) { return CoroutineContext.Element.DefaultImpls.minusKey(this, key); }
        @Override public CoroutineContext plus(CoroutineContext context) { return CoroutineContext.Element.DefaultImpls.plus(this, context); }
    };

    private static HostApplication app;
    private Resources settings;

    @Override
    public void onCreate() {
        // As a device would: an uncaught exception is reported (here printed), not a JVM exit.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.out.println("The app crashed in " + thread.getName() + ":");
            e.printStackTrace(System.out);
        });
        app = this;
        // The phone's build, network, permissions, location, contacts, geocoder and alarms, before
        // Firebase starts (its analytics checks the permissions granted at install).
        HostDevice.install(this);
        WindowRecomposerPolicy.INSTANCE.setFactory(root -> WindowRecomposer_androidKt.createLifecycleAwareWindowRecomposer(root, NO_INFINITE_FRAMES, null));
        // Firebase's servers are out of reach: remote config counts as fetched just now, with LIVE.
        getSharedPreferences("frc_" + FIREBASE_APP_ID + "_firebase_settings", MODE_PRIVATE).edit()
                .putLong("last_fetch_time_in_millis", System.currentTimeMillis()).apply();
        if (FirebaseApp.getApps(this).isEmpty())
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId(FIREBASE_APP_ID)
                    .setProjectId("local")
                    .setApiKey("AIzaLocalStandInKeyForTheHost0000000000")
                    .build());
        remoteConfig(Map.of());
        super.onCreate();
    }

    /**
     * A fetch of the remote config that brings LIVE with these values over it, activated as the app's
     * update listener activates one: a test that needs a flag off sets it here and waits until the
     * config reads it.
     */
    public static void remoteConfig(Map<String, String> values) {
        Map<String, String> all = new HashMap<>(LIVE);
        all.putAll(values);
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        ConfigStorageClient fetched = ConfigStorageClient.getInstance(app, "frc_" + FIREBASE_APP_ID + "_firebase_fetch.json");
        try {
            ConfigCacheClient.getInstance(Runnable::run, fetched).put(ConfigContainer.newBuilder().replaceConfigsWith(all).withFetchTime(new Date()).build())
                    .onSuccessTask(Runnable::run, container -> config.activate());
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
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
