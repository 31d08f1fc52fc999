package nl.dralara;

/**
 * This is the *ONLY* place you should put hardcoded configuration settings!
 *
 * Please re-read that statement before adding any settings of your own.
 */
public class Config {

    /** Developer items (MyArea's database browser, the API log); off unless the system property dralara.debug is true. */
    public static final boolean DEBUG = Boolean.getBoolean("dralara.debug");

    public static final boolean API_REALTIME = true;

    /********************
     *
     *   Tailor
     *
     */

    public static final String BASE_URL = "http://www.journeyplanner.example/";
    public static final String FEEDBACK_DRALARA = "feedback@journeyplanner.example";
    public static final String FEEDBACK_STOP = "stops@transitdata.example";

    /********************
     *
     *   API
     *
     */

    public static final String API_URL_VERSION = "/0.1";
    /**
     * No trailing slash here, and API_URL_VERSION starts with one, so joining the two gives
     * exactly one separator: host + "/0.1". The system property dralara.api.host overrides it.
     */
    public static final String API_URL_HOST = System.getProperty("dralara.api.host", "https://api.journeyplanner.example");

    /** The host of the walking-route call (directions); the system property dralara.maps.host overrides it. */
    public static final String MAPS_URL_HOST = System.getProperty("dralara.maps.host", "http://maps.googleapis.com");

    /********************
     *
     *   Analytics
     *
     */

    public static final String FLURRY_KEY = "YOUR_FLURRY_API_KEY";

    /********************
     *
     *   ADVERTISEMENTS
     *
     */

    // SAS
    public static final int SAS_AD_SITE_ID = 85336;

    public static final int SAS_AD_FORMAT_ID = 35309;
    public static final int SAS_AD_FORMAT_ID_BELOW = 35327;
    public static final int SAS_AD_FORMAT_ID_PLANNER_BACKGROUND = 53253;

    /**
     * Page IDs are strings while site and format IDs are ints. Keep that split when adding new SAS
     * entries.
     */
    public static final String SAS_AD_PLANNER_PAGE_ID = "779002";
    public static final String SAS_AD_DEPARTURE_PAGE_ID = "606572";
    public static final String SAS_AD_JOURNEY_ADVICE_PAGE_ID = "606573";
    public static final String SAS_AD_MESSAGE_PAGE_ID = "606574";


    // Bellemex
    public static final String BELLEMEX_AD_PLANNER_ZONE_ID_TALL = "YOUR_BELLEMEX_PLANNER_ZONE_ID_TALL";
    public static final String BELLEMEX_AD_DEPARTURES_ZONE_ID_SMALL = "YOUR_BELLEMEX_DEPARTURES_ZONE_ID_SMALL";
    public static final String BELLEMEX_AD_DEPARTURES_ZONE_ID_TALL = "YOUR_BELLEMEX_DEPARTURES_ZONE_ID_TALL";
    public static final String BELLEMEX_AD_MESSAGES_ZONE_ID_TALL = "YOUR_BELLEMEX_MESSAGES_ZONE_ID_TALL";
    public static final String BELLEMEX_AD_JOURNEY_ADVICE_ZONE_ID_SMALL = "YOUR_BELLEMEX_JOURNEY_ADVICE_ZONE_ID_SMALL";
    public static final String BELLEMEX_AD_JOURNEY_ADVICE_ZONE_ID_TALL = "YOUR_BELLEMEX_JOURNEY_ADVICE_ZONE_ID_TALL";
}
