/*
 * Deserializes a journey by delegating to the context as JourneyJson, then stores the element's
 * raw JSON text and, when a ludMessages array is present, rebuilds it as LudMessage objects inside
 * a new RealtimeInfo.
 */
package nl.dralara.models.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import nl.dralara.models.Journey;
import nl.dralara.models.JourneyJson;
import nl.dralara.models.LudMessage;
import nl.dralara.models.RealtimeInfo;

public class JourneyDeserializer implements JsonDeserializer<Journey> {

	@Override
	public Journey deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// Asks for JourneyJson rather than Journey, so the context does not hand the element back
		// to this deserializer as long as only Journey is bound to it.
		JourneyJson journey = context.deserialize(json, JourneyJson.class);
		journey.json = json.toString();
		
		JsonObject object = json.getAsJsonObject();
		// Without ludMessages, realtimeInfo keeps whatever the delegated step produced; with it,
		// messages are added in array order.
		if(object.has("ludMessages")) {
			journey.realtimeInfo = new RealtimeInfo();
			
			JsonArray messages = object.get("ludMessages").getAsJsonArray();
			for (int i = 0; i < messages.size(); i++) {
				JsonElement message = messages.get(i);
				journey.realtimeInfo.ludMessages.add((LudMessage) context.deserialize(message, LudMessage.class));
			}
		}
		
		return journey;
	}
}
