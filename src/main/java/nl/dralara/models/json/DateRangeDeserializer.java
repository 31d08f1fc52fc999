/*
 * Turns a JSON object with "from" and "to" strings in yyyy-MM-dd form into a DateRange, parsing
 * each into a Date with a SimpleDateFormat in the default time zone.
 */
package nl.dralara.models.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import nl.dralara.models.DateRange;

public class DateRangeDeserializer implements JsonDeserializer<DateRange> {
	@Override
	public DateRange deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		DateRange dateRange = new DateRange();
		// A new formatter is made on each call, so no instance is shared; it is lenient, so
		// "2014-02-30" rolls over to 2 March rather than failing.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		JsonObject obj = json.getAsJsonObject();
		String from = obj.get("from").getAsString();
		String to = obj.get("to").getAsString();
		try {
			dateRange.from = format.parse(from);
			dateRange.to = format.parse(to);
		} catch (ParseException e) {
			// Unparseable dates leave the remaining fields unset
		}
		return dateRange;
	}
}
