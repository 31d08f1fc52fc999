/*
 * Picks the concrete Location subclass from the JSON "type" field and lets the context deserialize
 * the element as that class, then stores the element's raw JSON text on the result. An element
 * with no type becomes a LocationLatLongCurrent, and a type that none of the checks match gives
 * null.
 */
package nl.dralara.models.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import nl.dralara.models.Location;
import nl.dralara.models.LocationAddress;
import nl.dralara.models.LocationLatLong;
import nl.dralara.models.LocationLatLongCurrent;
import nl.dralara.models.LocationPlace;
import nl.dralara.models.LocationPoi;
import nl.dralara.models.LocationPostcode;
import nl.dralara.models.LocationStation;
import nl.dralara.models.LocationStop;
import nl.dralara.models.LocationStreet;
import nl.dralara.models.LocationStreetRange;

public class LocationDeserializer implements JsonDeserializer<Location> {
	@Override
	public Location deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		Location result = null;
		JsonElement typeObj = json.getAsJsonObject().get("type");
		// Matching is exact and case-sensitive, so {"type":"stop"} gives a LocationStop while
		// "Stop" falls through with result still null.
		if (typeObj != null) {
			String type = typeObj.getAsString();
			// These are separate ifs rather than else-ifs, but the strings all differ, so at most
			// one of them assigns result.
			if ("station".equals(type)) {
				result = context.deserialize(json, LocationStation.class);
			}
			if ("stop".equals(type)) {
				result = context.deserialize(json, LocationStop.class);
			}
			if ("poi".equals(type)) {
				result = context.deserialize(json, LocationPoi.class);
			}
			if ("place".equals(type)) {
				result = context.deserialize(json, LocationPlace.class);
			}
			if ("postcode".equals(type)) {
				result = context.deserialize(json, LocationPostcode.class);
			}
			if ("street".equals(type)) {
				result = context.deserialize(json, LocationStreet.class);
			}
			if ("streetrange".equals(type)) {
				result = context.deserialize(json, LocationStreetRange.class);
			}
			if ("address".equals(type)) {
				result = context.deserialize(json, LocationAddress.class);
			}
			if ("latlong".equals(type)) {
				result = context.deserialize(json, LocationLatLong.class);
			}
		} else {
			result = context.deserialize(json, LocationLatLongCurrent.class);
		}
		// Skipped for unrecognised types, which return null instead of an object carrying its
		// JSON.
		if (result != null) {
			result.json = json.toString();
		}
		return result;
	}
}
