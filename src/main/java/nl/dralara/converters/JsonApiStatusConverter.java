/*
 * Parses a status response with its own Gson that knows only the DateRange adapter. Neither the
 * parent's model adapters nor its date format apply.
 */
package nl.dralara.converters;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStream;
import java.io.InputStreamReader;

import nl.dralara.models.DateRange;
import nl.dralara.models.Status;
import nl.dralara.models.json.DateRangeDeserializer;

public class JsonApiStatusConverter extends JsonApiConverter<Status> {

	public JsonApiStatusConverter() {
		super(Status.class);
	}
	
	@Override
	public Status convertSuccess(InputStream responseStream) {
		// A new Gson is built on each call, because the parent's gson field is private.
		Gson gson = new GsonBuilder()
			.registerTypeAdapter(DateRange.class, new DateRangeDeserializer())
			.create();
		return gson.fromJson(new InputStreamReader(responseStream), Status.class);
	}
}
