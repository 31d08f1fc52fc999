package nl.dralara.models.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import nl.dralara.models.ContinuousLeg;
import nl.dralara.models.Leg;
import nl.dralara.models.ScheduledLeg;

/**
 * Picks the concrete Leg subclass from the "type" field: "scheduled" is a ride on a service,
 * "continuous" (walking and other legs without a timetable) and any other value a ContinuousLeg.
 */
public class LegDeserializer implements JsonDeserializer<Leg> {
	@Override
	public Leg deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		JsonElement typeObj = json.getAsJsonObject().get("type");
		if (typeObj != null && "scheduled".equals(typeObj.getAsString())) {
			return context.deserialize(json, ScheduledLeg.class);
		}
		return context.deserialize(json, ContinuousLeg.class);
	}
}
