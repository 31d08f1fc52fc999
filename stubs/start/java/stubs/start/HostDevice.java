/*
 * The host's device (a stand-in's part, not the app's): what a phone gives the app besides the
 * framework, for the start command and every Robolectric test. HostApplication installs it; the
 * shadows below are named in robolectric.properties. Its places are those of stubs/api-server's
 * data file (api-server-network.json).
 * - Location: the phone stands at HERE, a place of the data file. Location is on, and the GPS
 *   reports that fix every second through the framework's LocationManager (Robolectric's location
 *   shadows). Google Play services' location client and settings check (FusedLocation, at the SDK's
 *   seam) answer from that LocationManager.
 * - Google Play services: on this phone, as on the phones of the app's Play Store users (PlayServices).
 *   Google's maps draw through HostMaps, the host's stand-in for the maps renderer.
 * - Permissions: the user allows what the app asks for; the system's dialog answers a moment later.
 *   On the system's page for exact alarms that the app opens, the user allows them.
 * - Contacts: two made-up people with a postal address (ContactsContract's StructuredPostal rows),
 *   one at an address of the data file, the other at an address that no place matches.
 * - Geocoder: a point's nearest street addresses of the data file, as a phone's geocoder gives them.
 * - Network: Wi-Fi with internet. The normal permissions, which Android grants at install to an app that
 *   asks for them (its own manifest and its libraries': internet and network state), are granted.
 * - Bluetooth: on.
 * - Time zone: the data file's (timeZone), as the phone's date settings set it.
 * - Alarms: what the app sets on AlarmManager goes off once the looper's clock has let its time pass
 *   (Robolectric only keeps them), as the system's alarm service sends it: a broadcast to a receiver of
 *   the manifest reaches that receiver.
 * - Build: an emulator's fingerprint, as a developer's run has: the lock SDK takes its emulator path
 *   (simulated unlock and lock, no Bluetooth).
 */
package stubs.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;

public final class HostDevice {

    /** Where the phone is: the data file's place with this id. */
    static final String HERE = "poi-city-library";

    /** A place of the data file, as its "places" hold it. */
    static final class Place {
        String id, type, name, place, postcode;
        double lat, lon;
    }

    private static final JsonObject DATA = read();
    static final List<Place> PLACES = new Gson().fromJson(DATA.get("places"), new TypeToken<List<Place>>() { }.getType());

    /** Normal permissions that the app's manifest and its libraries' ask for: Android grants them at install. */
    private static final String[] NORMAL = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};

    private HostDevice() { }

    private static JsonObject read() {
        try (Reader in = new InputStreamReader(HostDevice.class.getResourceAsStream("/api-server-network.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("api-server-network.json could not be read", e);
        }
    }

    static Place place(String id) {
        return PLACES.stream().filter(p -> p.id.equals(id)).findFirst().orElseThrow();
    }

    static void install(Application app) {
        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64x:15");
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        shadowOf(app).grantPermissions(NORMAL);
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        alarms.setTimeZone(DATA.get("timeZone").getAsString());
        Map<ShadowAlarmManager.ScheduledAlarm, Long> due = new IdentityHashMap<>();
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        LocationManager manager = app.getSystemService(LocationManager.class);
        ShadowLocationManager gps = shadowOf(manager);
        if (!manager.isLocationEnabled()) gps.setLocationEnabled(true);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        List<Activity> open = new ArrayList<>();
        Set<ShadowActivity.PermissionsRequest> answered = Collections.newSetFromMap(new IdentityHashMap<>());
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { open.add(a); }
            @Override public void onActivityPostCreated(Activity a, Bundle b) { allow(app, a, answered); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { open.remove(a); }
        });
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                gps.simulateLocation(fix());
                for (Activity a : new ArrayList<>(open)) allow(app, a, answered);
                ring(app, alarms, due);
                main.postDelayed(this, 1000);
            }
        });
    }

    private static Location fix() {
        Place here = place(HERE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(here.lat);
        fix.setLongitude(here.lon);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return fix;
    }

    /**
     * The system's alarm service: an alarm goes off when the looper's clock (on which the start
     * command's waits and the tests' idles pass) has passed its time. An alarm set on the phone's
     * wall clock (RTC) waits as long as its time was ahead of that clock when it was seen.
     */
    private static void ring(Application app, AlarmManager alarms, Map<ShadowAlarmManager.ScheduledAlarm, Long> due) {
        long now = SystemClock.elapsedRealtime();
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
            boolean wall = a.getType() == AlarmManager.RTC || a.getType() == AlarmManager.RTC_WAKEUP;
            if (due.computeIfAbsent(a, x -> now + x.getTriggerAtMs() - (wall ? System.currentTimeMillis() : now)) > now) continue;
            Intent sent = a.operation == null ? null : shadowOf(a.operation).getSavedIntent();
            if (sent == null || !shadowOf(a.operation).isBroadcast() || sent.getComponent() == null) {
                shadowOf(alarms).fireAlarm(a);
                continue;
            }
            // A broadcast to a receiver of the manifest, which the system creates to take it
            // (Robolectric hands broadcasts only to receivers registered at run time).
            alarms.cancel(a.operation);
            try {
                ((BroadcastReceiver) Class.forName(sent.getComponent().getClassName()).getDeclaredConstructor().newInstance()).onReceive(app, sent);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The system's permission dialog, where the user taps Allow: it takes the activity's request (the
     * intent goes to the system, not to the app), grants it and gives the activity the answer.
     */
    private static void allow(Application app, Activity a, Set<ShadowActivity.PermissionsRequest> answered) {
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        if (request == null || a.isFinishing() || !answered.add(request)) return;
        Intent dialog = shadowOf(app).peekNextStartedActivity();
        if (dialog != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(dialog.getAction())) shadowOf(app).getNextStartedActivity();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        Intent result = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[request.requestedPermissions.length]);
        shadowOf(a).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, result);
    }

    /** A system page that the app opened (the driver hands on another app's intents): the user allows what it asks. */
    static void systemPage(Intent intent) {
        if (Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM.equals(intent.getAction())) ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    /** The phone's contacts: two people with a postal address, found by a part of their name. */
    public static class Contacts extends ContentProvider {
        private static final String[][] PEOPLE = {
                {"1", "Mila Verbeek", address(place("addr-elm-street-12"))},
                // a harmless mistake: no such street in Alderbrook
                {"2", "Joris de Wit", "Kestrel Row 7\nAlderbrook"},
        };

        private static String address(Place p) { return p.name + "\n" + p.place; }

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            String want = args == null || args.length == 0 ? "" : args[0].replace("%", "").toLowerCase(Locale.ROOT);
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] person : PEOPLE) {
                if (!person[1].toLowerCase(Locale.ROOT).contains(want)) continue;
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++)
                    row[i] = projection[i].equals(StructuredPostal._ID) ? person[0]
                            : projection[i].equals(StructuredPostal.DISPLAY_NAME) ? person[1]
                            : projection[i].equals(StructuredPostal.FORMATTED_ADDRESS) ? person[2] : null;
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** The phone's geocoder: the street addresses of the data file nearest to a point. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        @Implementation
        protected static boolean isPresent() { return true; }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> found = new ArrayList<>();
            PLACES.stream().filter(p -> "Address".equals(p.type))
                    .sorted(Comparator.comparingDouble(p -> Math.hypot(p.lat - latitude, (p.lon - longitude) * Math.cos(Math.toRadians(latitude)))))
                    .limit(maxResults).forEach(p -> found.add(address(p)));
            return found;
        }

        @Implementation
        protected void getFromLocation(double latitude, double longitude, int maxResults, Geocoder.GeocodeListener listener) {
            listener.onGeocode(getFromLocation(latitude, longitude, maxResults));
        }

        private static Address address(Place p) {
            Address a = new Address(Locale.getDefault());
            int number = p.name.lastIndexOf(' ');
            a.setThoroughfare(p.name.substring(0, number));
            a.setFeatureName(p.name.substring(number + 1));
            a.setPostalCode(p.postcode);
            a.setLocality(p.place);
            a.setAddressLine(0, p.name + ", " + p.postcode + " " + p.place);
            a.setLatitude(p.lat);
            a.setLongitude(p.lon);
            return a;
        }
    }

    /** Google Play services are on this phone: the app's check for them passes. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServices {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) { return ConnectionResult.SUCCESS; }
    }

    /** Google Play services' location: the fused client and the settings check, over the framework's LocationManager. */
    @Implements(LocationServices.class)
    public static class FusedLocation {
        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) { return client(context); }

        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) { return client(activity); }

        @Implementation
        protected static SettingsClient getSettingsClient(Context context) { return settings(context); }

        @Implementation
        protected static SettingsClient getSettingsClient(Activity activity) { return settings(activity); }

        private static FusedLocationProviderClient client(Context context) {
            LocationManager manager = context.getSystemService(LocationManager.class);
            Map<Object, android.location.LocationListener> listening = new HashMap<>();
            return proxy(FusedLocationProviderClient.class, (method, args) -> {
                switch (method.getName()) {
                    case "getLastLocation":
                        return Tasks.forResult(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
                    case "getCurrentLocation": // (priority, cancellation token)
                        TaskCompletionSource<Location> fix = new TaskCompletionSource<>();
                        CancellationSignal signal = new CancellationSignal();
                        ((CancellationToken) args[1]).onCanceledRequested(signal::cancel);
                        manager.getCurrentLocation(LocationManager.GPS_PROVIDER, signal, context.getMainExecutor(), fix::trySetResult);
                        return fix.getTask();
                    case "requestLocationUpdates": // (request, callback, looper)
                        LocationCallback callback = (LocationCallback) args[1];
                        android.location.LocationListener listener = l -> callback.onLocationResult(LocationResult.create(List.of(l)));
                        listening.put(callback, listener);
                        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, ((LocationRequest) args[0]).getIntervalMillis(), 0f, listener, (Looper) args[2]);
                        return Tasks.forResult(null);
                    case "removeLocationUpdates": // (callback)
                        android.location.LocationListener removed = listening.remove(args[0]);
                        if (removed != null) manager.removeUpdates(removed);
                        return Tasks.forResult(null);
                    default:
                        throw new UnsupportedOperationException(method.getName());
                }
            });
        }

        /** Location on passes the check; off can't be changed from here. */
        private static SettingsClient settings(Context context) {
            LocationManager manager = context.getSystemService(LocationManager.class);
            return proxy(SettingsClient.class, (method, args) -> {
                if (!method.getName().equals("checkLocationSettings")) throw new UnsupportedOperationException(method.getName());
                return manager.isLocationEnabled() ? Tasks.forResult(null)
                        : Tasks.forException(new ApiException(new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)));
            });
        }

        private static <T> T proxy(Class<T> type, BiFunction<Method, Object[], Object> calls) {
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) ->
                    method.getDeclaringClass() == Object.class ? method.invoke(calls, args) : calls.apply(method, args)));
        }
    }
}
