/*
 * Reads JSON API responses into a given class with Gson, using custom adapters for the model types
 * and a minute-precision date format. Success streams and strings go through the configured gson
 * field. Error streams are parsed by a plain Gson into an Error model, then wrapped in an
 * ApiException that is returned, not thrown.
 */
package nl.dralara.converters;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.NoSuchElementException;
import java.util.Scanner;

import nl.dralara.exceptions.ApiException;
import nl.dralara.models.Journey;
import nl.dralara.models.Leg;
import nl.dralara.models.Location;
import nl.dralara.models.Use;
import nl.dralara.models.json.CalendarDeserializer;
import nl.dralara.models.json.JourneyDeserializer;
import nl.dralara.models.json.LegDeserializer;
import nl.dralara.models.json.LocationDeserializer;
import nl.dralara.models.json.UseDeserializer;

public class JsonApiConverter<T> implements Converter<T> {

	/**
	 * Holds the target type, which the fromJson calls need because T is erased at runtime.
	 */
	private Class<T> clazz;
	private Gson gson;

	public JsonApiConverter(Class<T> clazz) {
		this.clazz = clazz;

		// This format applies to Date values, for example 2014-03-05T14:30. Calendar values go
		// through CalendarDeserializer instead.
		GsonBuilder gsonBuilder = new GsonBuilder().setDateFormat(
				"yyyy-MM-dd'T'HH:mm");

		gson = gsonBuilder.registerTypeAdapter(Leg.class, new LegDeserializer())
				.registerTypeAdapter(Location.class, new LocationDeserializer())
				.registerTypeAdapter(Journey.class, new JourneyDeserializer())
				.registerTypeAdapter(Use.class, new UseDeserializer())
				.registerTypeAdapter(Calendar.class, new CalendarDeserializer())
				.create();
	}

	public T convertSuccess(InputStream responseStream) {
		return gson.fromJson(new InputStreamReader(responseStream), clazz);
	}
	
	public T convertFromString(String input) {
		return gson.fromJson(input, clazz);
	}
	
	public String convertToString(T input) {
		return gson.toJson(input);
	}

	public Exception convertError(InputStream errorStream) {
		// This uses a plain Gson, so none of the model adapters or the date format apply to the
		// Error body.
		Gson gson = new GsonBuilder().create();
		return new ApiException(gson.fromJson(new InputStreamReader(
				errorStream), nl.dralara.models.Error.class));
	}

	String convertStreamToString(java.io.InputStream is) {
	    String s = "";
	    try
	    {
	    	Scanner scanner = new Scanner(is);
	        // The \A delimiter matches only at the start of input, so next returns the whole
	        // stream as one token. An empty stream throws NoSuchElementException, and the method
	        // then returns the empty string.
	        s = scanner.useDelimiter("\\A").next();
	    }
	    catch(NoSuchElementException ex) {}
	    return s;
	}
}
