/*
 * Builds ready-to-run Resource objects for the transit API and for walking directions. Each static
 * method assembles a URL from the configured host, API version and query values, and pairs it with
 * a converter that turns the response into the matching model. Free-text and identifier values
 * pass through encode, and most requests append the app's current language. Methods that send data
 * switch the Resource to POST and attach a body; nothing here performs the request itself.
 */
package nl.dralara.services;

import android.support.annotation.NonNull;

import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import nl.dralara.Config;
import nl.dralara.DralaRaApplication;
import nl.dralara.converters.JsonApiConverter;
import nl.dralara.converters.JsonApiStatusConverter;
import nl.dralara.helpers.Resource;
import nl.dralara.models.AdviceRequest;
import nl.dralara.models.DepartureResult;
import nl.dralara.models.DeviationResult;
import nl.dralara.models.DisturbanceResult;
import nl.dralara.models.JourneyAdvice;
import nl.dralara.models.LatLong;
import nl.dralara.models.LocationsResult;
import nl.dralara.models.LoginInformation;
import nl.dralara.models.LoginRequest;
import nl.dralara.models.SavedJourneyMutationsResult;
import nl.dralara.models.SavedJourneysResult;
import nl.dralara.models.SavedLocationMutationsResult;
import nl.dralara.models.SavedLocationsResult;
import nl.dralara.models.Status;
import nl.dralara.models.StopInfo;
import nl.dralara.models.UsedLocationsResult;
import nl.dralara.models.WalkRoutesResult;

/**
 * Api service for the 9292 api.
 */
public class ApiService {
	/**
	 * Searches locations by free text; q is URL-encoded, so "Den Haag" is sent as q=Den+Haag.
	 */
	public static Resource<LocationsResult> getLocations(final String q) {
		URL url = toURL(Config.API_URL_HOST + Config.API_URL_VERSION + "/locations?lang=" + DralaRaApplication.getLanguageString() + "&q=" + encode(q));
		return new Resource<LocationsResult>(url, new JsonApiConverter<LocationsResult>(LocationsResult.class));
	}
	
	/**
	 * Reverse lookup that asks for address locations at the given coordinate, with rows=1 limiting
	 * the answer to one. Coordinates go through Java's double-to-string conversion, so they always
	 * use a dot, e.g. 52.1, in any locale.
	 */
	public static Resource<LocationsResult> getClosestLocation(LatLong latLong) {
		URL urlOld = toURL(Config.API_URL_HOST + Config.API_URL_VERSION + "/locations?lang=" + DralaRaApplication.getLanguageString() + "&latlong=" + latLong.lat + "," + latLong.lon + "&type=address&rows=1");
		return new Resource<LocationsResult>(urlOld, new JsonApiConverter<LocationsResult>(LocationsResult.class));
	}
	
	/**
	 * Gets walking routes from the Google Directions API.
	 */
	public static Resource<WalkRoutesResult> getWalkRoute(@NonNull LatLong origin, @NonNull LatLong destination) {
		// Uses the maps host instead of the transit API and adds no language parameter; origin and
		// destination are sent as lat,lon pairs with walking mode.
		URL url = toURL(Config.MAPS_URL_HOST + "/maps/api/directions/json?origin=" + origin.lat + "," + origin.lon + 
				"&destination=" + destination.lat + "," + destination.lon + "&sensor=false&mode=walking");
		return new Resource<WalkRoutesResult>(url, new JsonApiConverter<WalkRoutesResult>(WalkRoutesResult.class));
	}
	
	public static Resource<Status> getStatus() {
		// The only request here whose response is parsed with JsonApiStatusConverter instead of
		// the generic JSON converter.
		URL url = toURL(Config.API_URL_HOST + Config.API_URL_VERSION + "/status?lang=" + DralaRaApplication.getLanguageString());
		return new Resource<Status>(url, new JsonApiStatusConverter());
	}
	
	/**
	 * Plans journeys from an AdviceRequest; the language comes from the request itself rather than
	 * from the application, and the from, via and to locations are sent as encoded location
	 * references.
	 */
	public static Resource<JourneyAdvice> getAlternatives(AdviceRequest ar) {
		// No colon between hours and minutes: 1 March 2014 09:30 is formatted as 2014-03-01T0930,
		// in the default time zone.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HHmm");
		String dateTime = dateFormat.format(ar.dateTime.getTime());
		String via = "";
		// When no via location is set, the via parameter is left out entirely rather than sent
		// empty.
		if (ar.via != null) {
				via = "&via=" + encode(ar.via.getLocationRef());
		}
		URL url = toURL(Config.API_URL_HOST + Config.API_URL_VERSION + "/journeys?lang=" + ar.lang + "&from=" + encode(ar.from.getLocationRef()) + via + 
				"&to=" + encode(ar.to.getLocationRef()) + "&searchType=" + ar.searchType + "&dateTime=" + dateTime + 
				"&sequence=" + ar.sequence +
				"&byTrain=" + ar.byTrain + "&byBus=" + ar.byBus + "&bySubway=" + ar.bySubway + "&byTram=" + ar.byTram + "&byFerry=" + ar.byFerry +
				"&interchangeTime=" + ar.interchangeTime + "&planWithAccessibility=" + ar.planWithAccessibility + "&before=" + ar.before + "&after=" + ar.after +
				// Include real time data when asking for alternatives
				"&realtime=true");

		return new Resource<JourneyAdvice>(url, new JsonApiConverter<JourneyAdvice>(JourneyAdvice.class));
	}
	
	/**
	 * earlierUrl is placed right after the host and then &before=4 is appended, so it must be a
	 * host-relative path that already carries its own query string.
	 */
	public static Resource<JourneyAdvice> getAlternativesEarlier(String earlierUrl) {
		URL url = toURL(Config.API_URL_HOST + earlierUrl + "&before=4");
		return new Resource<JourneyAdvice>(url, new JsonApiConverter<JourneyAdvice>(JourneyAdvice.class));
	}
	
	/**
	 * Same form as the earlier variant, appending &after=4 to a host-relative path that already
	 * has a query.
	 */
	public static Resource<JourneyAdvice> getAlternativesLater(String laterUrl) {
		URL url = toURL(Config.API_URL_HOST + laterUrl + "&after=4");
		return new Resource<JourneyAdvice>(url, new JsonApiConverter<JourneyAdvice>(JourneyAdvice.class));
	}
	
	/**
	 * Same text search as getLocations, but limited to type=station,stop.
	 */
	public static Resource<LocationsResult> getDepartures(String q) {
		URL url = toURL(Config.API_URL_HOST + Config.API_URL_VERSION + "/locations?lang=" + DralaRaApplication.getLanguageString() + "&type=station,stop&q=" + encode(q));
		return new Resource<LocationsResult>(url, new JsonApiConverter<LocationsResult>(LocationsResult.class));
	}
	/**
	 * Coordinate form of the station and stop search; includestation=true is sent along with the
	 * type filter.
	 */
	public static Resource<LocationsResult> getDepartures(double latitude, double longitude) {
		URL url = toURL(Config.API_URL_HOST + Config.API_URL_VERSION + "/locations?lang=" + DralaRaApplication.getLanguageString() + "&type=station,stop&latlong=" + latitude + "," + longitude + "&includestation=true");
		return new Resource<LocationsResult>(url, new JsonApiConverter<LocationsResult>(LocationsResult.class));
	}
	
	/**
	 * locationId is encoded as a single path segment, so a slash in it becomes %2F instead of
	 * splitting the path.
	 */
	public static Resource<DepartureResult> getDepartureDetails(String locationId) {
		URL url = toURL(Config.API_URL_HOST + Config.API_URL_VERSION + "/locations/" + encode(locationId) + "/departure-times?lang=" + DralaRaApplication.getLanguageString());
		return new Resource<DepartureResult>(url, new JsonApiConverter<DepartureResult>(DepartureResult.class));
	}
	/**
	 * Registration and login build the same kind of POST, whose body is the JSON of a LoginRequest
	 * from a default Gson; only the endpoint differs.
	 */
	public static Resource<LoginInformation> register(String email, String password) {
		URL url = toURL(Config.API_URL_HOST + Config.API_URL_VERSION + "/accounts/register?lang=" + DralaRaApplication.getLanguageString());
		Resource<LoginInformation> resource = new Resource<LoginInformation>(url, new JsonApiConverter<LoginInformation>(LoginInformation.class));
		LoginRequest loginRequest = new LoginRequest(email, password);
		String postBody = new GsonBuilder().create().toJson(loginRequest);
		resource.setRequestMethod("POST");
		resource.setPostBody(postBody);
		return resource;
	}
	
	public static Resource<LoginInformation> login(String email, String password) {
		URL url = toURL(Config.API_URL_HOST + Config.API_URL_VERSION + "/accounts/login?lang=" + DralaRaApplication.getLanguageString());
		Resource<LoginInformation> resource = new Resource<LoginInformation>(url, new JsonApiConverter<LoginInformation>(LoginInformation.class));
		LoginRequest loginRequest = new LoginRequest(email, password);
		String postBody = new GsonBuilder().create().toJson(loginRequest);
		resource.setRequestMethod("POST");
		resource.setPostBody(postBody);
		return resource;
	}
	
	/**
	 * start and rows page through the results; q is encoded here, so callers pass the raw search
	 * text.
	 */
	public static Resource<DisturbanceResult> getDisturbances(int start, int rows, String q) {
		URL url = toURL(Config.API_URL_HOST + Config.API_URL_VERSION + "/messages/disturbances?lang=" + DralaRaApplication.getLanguageString() + "&q=" + encode(q) + "&start=" + start + "&rows=" + rows);
		return new Resource<DisturbanceResult>(url, new JsonApiConverter<DisturbanceResult>(DisturbanceResult.class));
	}
	
	/**
	 * Same paging and query scheme as getDisturbances, sent to the deviations endpoint.
	 */
	public static Resource<DeviationResult> getDeviations(int start, int rows, String q) {
		URL url = toURL(Config.API_URL_HOST + Config.API_URL_VERSION + "/messages/deviations?lang=" + DralaRaApplication.getLanguageString() + "&q=" + encode(q) + "&start=" + start + "&rows=" + rows);
		return new Resource<DeviationResult>(url, new JsonApiConverter<DeviationResult>(DeviationResult.class));
	}
	
	/**
	 * Session-scoped POST in which postBody is sent as given, so callers supply the serialized
	 * content; the session id is encoded into the path.
	 */
	public static Resource<UsedLocationsResult> addUsedLocations(String sessionId, String postBody) {
		URL url = toURL(Config.API_URL_HOST + Config.API_URL_VERSION + "/sessions/" + encode(sessionId) + "/used-locations?lang=" + DralaRaApplication.getLanguageString());
		Resource<UsedLocationsResult> resource = new Resource<UsedLocationsResult>(url, new JsonApiConverter<UsedLocationsResult>(UsedLocationsResult.class));
		
		resource.setRequestMethod("POST");
		resource.setPostBody(postBody);
		return resource;
	}
	
	/**
	 * Posts the caller's body to the same saved-locations path that getSavedLocations reads.
	 */
	public static Resource<SavedLocationMutationsResult> updateSavedLocations(String sessionId, String postBody) {
		URL url = toURL(Config.API_URL_HOST + Config.API_URL_VERSION + "/sessions/" + encode(sessionId) + "/saved-locations?lang=" + DralaRaApplication.getLanguageString());
		Resource<SavedLocationMutationsResult> resource = new Resource<SavedLocationMutationsResult>(url, new JsonApiConverter<SavedLocationMutationsResult>(SavedLocationMutationsResult.class));
		
		resource.setRequestMethod("POST");
		resource.setPostBody(postBody);
		return resource;
	}
	
	/**
	 * Leaves the request method to the Resource's own setting, whereas getSavedJourneys sets GET
	 * explicitly.
	 */
	public static Resource<SavedLocationsResult> getSavedLocations(String sessionId) {
		URL url = toURL(Config.API_URL_HOST + Config.API_URL_VERSION + "/sessions/" + encode(sessionId) + "/saved-locations?lang=" + DralaRaApplication.getLanguageString());
		Resource<SavedLocationsResult> resource = new Resource<SavedLocationsResult>(url, new JsonApiConverter<SavedLocationsResult>(SavedLocationsResult.class));
		
		return resource;
	}
	
	/**
	 * Posts journey changes to the saved-journeys path that getSavedJourneys reads.
	 */
	public static Resource<SavedJourneyMutationsResult> updateJourneys(String sessionId, String postBody) {
		URL url = toURL(Config.API_URL_HOST + Config.API_URL_VERSION + "/sessions/" + encode(sessionId) + "/saved-journeys?lang=" + DralaRaApplication.getLanguageString());
		Resource<SavedJourneyMutationsResult> resource = new Resource<SavedJourneyMutationsResult>(url, new JsonApiConverter<SavedJourneyMutationsResult>(SavedJourneyMutationsResult.class));
		
		resource.setRequestMethod("POST");
		resource.setPostBody(postBody);
		return resource;
	}
	
	public static Resource<SavedJourneysResult> getSavedJourneys(String sessionId) {
		// Adds realtime=true, as getAlternatives does.
		URL url = toURL(Config.API_URL_HOST + Config.API_URL_VERSION + "/sessions/" + encode(sessionId) + "/saved-journeys?lang=" + DralaRaApplication.getLanguageString() + "&realtime=true");
		Resource<SavedJourneysResult> resource = new Resource<SavedJourneysResult>(url, new JsonApiConverter<SavedJourneysResult>(SavedJourneysResult.class));
		resource.setRequestMethod("GET");
		return resource;
	}
	
	public static Resource<StopInfo> getStopInfo(String stopUrl) {
		// Slashes in stopUrl become underscores before encoding, so "a/b" is sent as the single
		// segment a_b; the language is the last path segment rather than a query parameter.
		URL url = toURL(Config.API_URL_HOST + Config.API_URL_VERSION + "/stopinfo/" + encode(stopUrl.replace("/", "_")) + "/" + DralaRaApplication.getLanguageString());
		Resource<StopInfo> resource = new Resource<StopInfo>(url, new JsonApiConverter<StopInfo>(StopInfo.class));
		resource.setRequestMethod("GET");
		return resource;
	}
	
	/**
	 * Returns null for a malformed URL, and the calling factory then passes that null into its
	 * Resource.
	 */
	private static URL toURL(String url) {
		URL result = null;
		try {
			result = new URL(url);
		} catch (MalformedURLException e) {
			// Ignore...
		}
		
		return result;
	}
	
	/**
	 * Form-encodes with UTF-8, turning spaces into + and & into %26, so each value stays a single
	 * parameter; an unsupported charset leaves the empty-string result.
	 */
	private static String encode(String value) {
		String result = "";
		try {
			result = URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Ignore...
		}
		return result;
	}
}
