/*
 * Builds a Use from a JSON object that holds a yyyy-MM-dd "week" string and an integer "count".
 */
package nl.dralara.models.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import nl.dralara.models.Use;

public class UseDeserializer implements JsonDeserializer<Use> {
	@Override
	public Use deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		Use use = new Use();
		String week = json.getAsJsonObject().get("week").getAsString();
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		
		try {
			use.week = format.parse(week);
		} catch (ParseException e) {
			// An unparseable week leaves the field unset
		}
		// Read after the try block, so count is set even when the week fails to parse:
		// {"week":"x","count":3} gives count 3 and no week.
		int count = json.getAsJsonObject().get("count").getAsInt();
		use.count = count;
		return use;
	}
}
