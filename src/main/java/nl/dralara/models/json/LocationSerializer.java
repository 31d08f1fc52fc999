/*
 * Serializes a Location by testing it against each known subclass in turn and handing it to the
 * context under that cast. When none matches, it falls back to serializing the location as given.
 */
package nl.dralara.models.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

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

public class LocationSerializer implements JsonSerializer<Location> {
	@Override
	public JsonElement serialize(Location location, Type typeOfSrc, JsonSerializationContext context) {
		JsonElement result = null;
		// Branches are tried from top to bottom and the first instanceof match wins, so a listed
		// class that extends another listed class must be tested before its parent.
		if (location instanceof LocationStation) {
			result = context.serialize((LocationStation) location);
		} else if (location instanceof LocationStop) {
				result = context.serialize((LocationStop) location);
		} else if (location instanceof LocationPoi) {
			result = context.serialize((LocationPoi) location);
		} else if (location instanceof LocationPlace) {
			result = context.serialize((LocationPlace) location);
		} else if (location instanceof LocationPostcode) {
			result = context.serialize((LocationPostcode) location);
		} else if (location instanceof LocationStreet) {
			result = context.serialize((LocationStreet) location);
		} else if (location instanceof LocationStreetRange) {
			result = context.serialize((LocationStreetRange) location);
		} else if (location instanceof LocationAddress) {
			result = context.serialize((LocationAddress) location);
		} else if (location instanceof LocationLatLong) {
			result = context.serialize((LocationLatLong) location);
		} else if (location instanceof LocationLatLongCurrent) {
			result = context.serialize((LocationLatLongCurrent) location);
		} else {
			result = context.serialize(location);
		}		
		return result;
	}
}
