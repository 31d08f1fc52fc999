package nl.dralara.models.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Reads a date-time string in the API's yyyy-MM-dd'T'HH:mm pattern into a Calendar.
 */
public class CalendarDeserializer implements JsonDeserializer<Calendar> {
	@Override
	public Calendar deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(format.parse(json.getAsString()));
		} catch (ParseException e) {
			// An unparseable date gives no calendar
			return null;
		}
		return calendar;
	}
}
