/*
 * Turns trip requests, locations, legs and date picks into string maps of analytics parameters,
 * and opens and closes the analytics session for an activity. Each map builder fills a fresh
 * HashMap under the key names in Param. requestToMap, locationToMap and legToMap catch any
 * Throwable while filling, so bad input yields a partial map instead of an exception.
 * activityStart starts the session and sets a hashed user id; activityStop ends it.
 */
package nl.dralara;

import android.app.Activity;

import com.flurry.android.FlurryAgent;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import nl.dralara.models.AdviceRequest;
import nl.dralara.models.Leg;
import nl.dralara.models.Location;
import nl.dralara.models.LocationAddress;
import nl.dralara.models.LocationPlace;
import nl.dralara.models.LocationPostcode;

public class FlurryEvents {
    /**
     * Key names shared by every map builder below. The event names that follow are separate
     * constants and are not map keys.
     */
    public class Param {
        public static final String FROM = "from";
        public static final String TO = "to";
        public static final String VIA = "via";
        public static final String SEARCH_TYPE = "searchType";
        public static final String JOURNEY_POSITION = "journeyPosition";
        public static final String TIME = "time";
        public static final String TIME_OFFSET = "timeOffset";

        public static final String LOCATION_ID = "locationId";
        public static final String LOCATION_NAME = "locationName";
        public static final String LOCATION_TYPE = "locationType";
        public static final String LOCATION_PLACE = "locationPlace";
        public static final String LOCATION_GPS = "locationGPS";

        public static final String MODALITY = "modality";

        public static final String PAGE = "page";

        public static final String ROUTE = "route";
        public static final String FILTER = "filter";
        public static final String DEVIATION_ID = "deviation_id";
        public static final String DISTURBANCE_ID = "disturbance_id";
        public static final String DISTURBANCE_TITLE = "disturbance_title";
        public static final String DISTURBANCE_CAUSE  = "disturbance_cause";
    }

    public static final String ROUTE_PLAN = "route_plan";
    public static final String DISTURBANCES = "disturbances";
    public static final String DEVIATIONS = "deviations";
    public static final String MY_JOURNEYS = "my_journeys";
    public static final String MY_LOCATIONS = "my_locations";

    public static final String MY_JOURNEY_OPEN = "my_journey_open";
    public static final String MY_JOURNEY_REPLAN = "my_journey_replan";
    public static final String MY_LOCATION_OPEN = "my_location_open";
    public static final String DISTURBANCE_OPEN = "disturbance_open";
    public static final String DEVIATION_OPEN = "deviation_open";

    public static final String PLANNER = "planner";
    public static final String PICKDATE = "pickdate";
    public static final String LOCATION = "location";
    public static final String ADVICE = "advice";

    public static final String DEPARTURES = "departures";

    public static final String ADVICE_PRICE = "advice_price";
    public static final String ADVICE_CALENDAR = "advice_save_to_calendar";
    public static final String ADVICE_EMAIL = "advice_email";
    public static final String ADVICE_REPLAN = "advice_replan";
    public static final String ADVICE_WALKROUTE = "advice_walkroute";

    /**
     * A missing from or to stops filling at that point. Entries already put stay in the map, so a
     * null from leaves it empty.
     */
    public static Map<String, String> requestToMap(AdviceRequest request) {
        Map<String, String> data = new HashMap<String, String>();

        try {
            data.put(Param.FROM, request.from.id);
            data.put(Param.TO, request.to.id);
            // A null via is stored as a null value, which HashMap accepts, so the VIA key is
            // always present once this line runs.
            data.put(Param.VIA, request.via != null ? request.via.id : null);
            if (request.searchType != null) {
                data.put(Param.SEARCH_TYPE, request.searchType.toString());
            }
            // The time is in local time with no seconds, so 14:05 formats with a time part of
            // T1405.
            data.put(Param.TIME, new SimpleDateFormat("yyyy-MM-dd'T'HHmm").format(request.dateTime.getTime()));
            // The offset is request time minus now, in whole minutes, so a request planned 90
            // minutes ahead gives "90".
            data.put(Param.TIME_OFFSET, String.format("%d", minutesDiff(new Date(), request.dateTime.getTime())));
        } catch (Throwable t) {
            // Something has gone wrong in data population
        }

        return data;
    }

    /**
     * Adds the position on top of the base map. If filling failed early, the map may hold only
     * this key.
     */
    public static Map<String, String> requestToMap(AdviceRequest request, int journeyPosition) {
        Map<String, String> data = requestToMap(request);
        data.put(Param.JOURNEY_POSITION, String.format("%d", journeyPosition));
        return data;
    }

    public static Map<String, String> locationToMap(Location location) {
        Map<String, String> data = new HashMap<String, String>();

        try {
            data.put(Param.LOCATION_ID, location.id);
            data.put(Param.LOCATION_NAME, location.displayName(false, true, false));
            data.put(Param.LOCATION_TYPE, location.type);
            // LOCATION_PLACE is set only for these three subtypes. Any other location type gets no
            // place entry.
            if (location instanceof LocationAddress) {
                data.put(Param.LOCATION_PLACE, ((LocationAddress) location).place.name);
            } else if(location instanceof LocationPlace) {
                data.put(Param.LOCATION_PLACE, ((LocationPlace) location).name);
            } else if (location instanceof LocationPostcode) {
                data.put(Param.LOCATION_PLACE, ((LocationPostcode) location).place.name);
            }
            // Locale.ENGLISH keeps a dot as the decimal sign, and %f prints six decimals, so lat
            // 52.1 and lon 4.3 give "52.100000;4.300000".
            data.put(Param.LOCATION_GPS, String.format(Locale.ENGLISH, "%f;%f", location.latLong.lat, location.latLong.lon));
        } catch (Throwable t) {
            // Something has gone wrong in data population
        }

        return data;
    }

    /**
     * This builder has no catch, so a null calendar throws to the caller.
     */
    public static Map<String, String> datePickToMap(AdviceRequest.SearchType searchType, Calendar calendar, boolean dateSelected) {
        Map<String, String> data = new HashMap<String, String>();

        data.put(Param.TIME, new SimpleDateFormat("yyyy-MM-dd'T'HHmm").format(calendar.getTime()));
        // The arguments are reversed from requestToMap, so the offset is now minus the picked
        // time: a time picked 30 minutes ahead gives "-30".
        data.put(Param.TIME_OFFSET, String.format("%d", minutesDiff(calendar.getTime(), new Date())));

        return data;
    }

    /**
     * For a one-stop leg, FROM and TO hold the same id. An empty stop list throws, is caught, and
     * yields an empty map.
     */
    public static Map<String, String> legToMap(Leg leg) {
        Map<String, String> data = new HashMap<String, String>();

        try {
            data.put(Param.FROM, leg.stops.get(0).location.id);
            data.put(Param.TO, leg.stops.get(leg.stops.size() - 1).location.id);
        } catch (Throwable t) {
            // Something has gone wrong in data population
        }

        return data;
    }

    /**
     * Adds the modality to the location fields. It is put after any failure inside locationToMap,
     * so it is always present.
     */
    public static Map<String, String> departuresToMap(Location location, String modality) {
        Map<String, String> data = locationToMap(location);
        data.put(Param.MODALITY, modality);

        return data;
    }

    /**
     * Division truncates toward zero, so 90.5 minutes gives 90 and minus 30 seconds gives 0. The
     * cast to int assumes the gap fits.
     */
    private static int minutesDiff(Date earlier, Date later) {
        return (int)((later.getTime() - earlier.getTime()) / 1000 / 60);
    }

    /**
     * Reads the arguments as key-value pairs. A trailing unpaired key is dropped, so
     * mapOf("a","1","b") gives {a=1}, and a repeated key keeps its last value.
     */
    public static Map<String, String> mapOf(String... strings) {
        Map<String, String> data = new HashMap<String, String>();
        for (int i = 0; i + 1 < strings.length; i += 2) {
            data.put(strings[i], strings[i+1]);
        }
        return data;
    }

    /**
     * Returns 32 lowercase hex digits, or "" if MD5 is unavailable. The bytes come from the
     * platform default charset.
     */
    public static String md5(String s) {
        String digest = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(s.getBytes());
            byte messageDigest[] = md5.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(String.format(Locale.ENGLISH, "%02x", 0xFF & messageDigest[i]));
            digest = new String(hexString);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return digest;
    }

    public static void activityStart(Activity activity) {
        // The agent takes the key before its first session; once built, later builds are ignored.
        new FlurryAgent.Builder().build(activity.getApplicationContext(), Config.FLURRY_KEY);
        FlurryAgent.onStartSession(activity);
        // A new session start within 30 seconds of the last end resumes that session instead of
        // opening a new one.
        FlurryAgent.setContinueSessionMillis(30 * 1000);

        ApplicationSettings settings = new ApplicationSettings();
        String sessionId = settings.getSessionId();
        // Only a non-empty session id is used. It is hashed with md5 before it becomes the user
        // id.
        if (sessionId != null && !sessionId.equals("")) {
            FlurryAgent.setUserId(md5(sessionId));
        }
    }

    /**
     * Pairs with activityStart for the same activity.
     */
    public static void activityStop(Activity activity) {
        FlurryAgent.onEndSession(activity);
    }
}
