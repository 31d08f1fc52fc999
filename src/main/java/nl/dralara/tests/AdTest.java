/*
 * Instrumentation test for the DFP targeting parameters that ETicketHelper.getDFPParameters
 * builds. It loads a journey fixture from the test app's assets, turns the returned Bundle into
 * JSON with bundleToJson, and compares it key by key with an expected JSON asset. It then swaps in
 * each of seven location fixtures as the first leg's first and last stop and the last leg's last
 * stop. For each one it checks the type-specific fields and the parameters for the first leg
 * alone.
 */
package nl.dralara.tests;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.test.InstrumentationTestCase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Iterator;

import nl.dralara.converters.JsonApiConverter;
import nl.dralara.helpers.ETicketHelper;
import nl.dralara.models.Journey;
import nl.dralara.models.Location;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdTest extends InstrumentationTestCase {
  /**
   * Parse asset streams into Journey and Location models.
   */
  JsonApiConverter<Journey> jc = new JsonApiConverter<>(Journey.class);
  JsonApiConverter<Location> lc = new JsonApiConverter<>(Location.class);

  public void testAdParams() throws Exception {
    Context context = getInstrumentation().getTargetContext();
    AssetManager am = context.getAssets();

    Journey input = jc.convertSuccess(am.open("test/journeys/020-070.json"));
    assertEquals(isToJson(am.open("test/ad-results/020-070-journey.json")), bundleToJson(ETicketHelper.getDFPParameters(input, null)));

    // Each name selects both a location fixture under test/locations and its expected leg result
    // file under test/ad-results.
    String[] files = new String[]{"address", "place", "poi", "postcode", "station", "stop", "street"};
    for (int i = 0; i < files.length; i++) {
      Location location = lc.convertSuccess(am.open("test/locations/" + files[i] + ".json"));
      // The same journey is changed in place, but each pass overwrites all three stops, so no
      // earlier location carries over into the next pass.
      input.getFirstLeg().getFirstStop().location = location;
      input.getFirstLeg().getLastStop().location = location;
      input.getLastLeg().getLastStop().location = location;

      JSONObject result = bundleToJson(ETicketHelper.getDFPParameters(input, null));
      if (location.type.equals("poi")) {
        assertNotSame("", result.getString("VanPoi"));
        assertNotSame("", result.getString("NaarPoi"));
      }
      if (location.type.equals("stop") ||
          location.type.equals("station")) {
        assertEquals(result.getString("VanHalte"), location.name);
        assertEquals(result.getString("NaarHalte"), location.name);
      }

      JSONObject leg_result = bundleToJson(ETicketHelper.getDFPParameters(input, input.getFirstLeg()));
      assertEquals(isToJson(am.open("test/ad-results/020-070-" + files[i] + "-leg.json")), leg_result);
    }
  }

  /**
   * Reads the stream line by line and joins the lines with no separator, so a JSON string value
   * that spans lines would lose its line break.
   */
  public JSONObject isToJson(InputStream is) throws JSONException, IOException {
    InputStreamReader ir = new InputStreamReader(is);
    StringBuilder sb = new StringBuilder();
    BufferedReader br = new BufferedReader(ir);
    String read = br.readLine();
    while(read != null) {
      sb.append(read);
      read =br.readLine();
    }

    return new JSONObject(sb.toString());
  }

  /**
   * Copies only String, String[] and Integer values, so a key that holds any other type, such as a
   * boolean or a long, is left out of the JSON.
   */
  public static JSONObject bundleToJson(Bundle b) throws JSONException
  {
    JSONObject o = new JSONObject();
    for (String key : b.keySet()) {
      if (b.get(key) instanceof String) {
        o.put(key, b.getString(key));
      }
      if (b.get(key) instanceof String[]) {
        o.put(key, new JSONArray(Arrays.asList(b.getStringArray(key))));
      }
      if (b.get(key) instanceof Integer) {
        o.put(key, b.getInt(key));
      }
    }
    return o;
  }

  /**
   * Compares only the keys present in expected, so extra keys in actual are ignored, and a missing
   * key makes actual.get throw JSONException.
   */
  public static void assertEquals(JSONObject expected, JSONObject actual) throws JSONException {
    for (Iterator<String> it = expected.keys(); it.hasNext(); ) {
      String key = it.next();
      assertEquals("Reading field " + key, expected.get(key), actual.get(key));
    }
  }
}
