/*
 * A latitude and longitude pair that can convert itself into an Android Location.
 */
package nl.dralara.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Represents the model of a latitude/longitude pair
 *
 */
public class LatLong implements Serializable {

    public double lat;
    /**
     * Because long is a Java keyword, Gson binds the JSON key "long" to lon.
     */
    @SerializedName("long")
    public double lon;

    public LatLong() {
    }

    public LatLong(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    /**
     * Each call creates a new Android Location with provider name "API" that carries only these
     * coordinates.
     */
    public android.location.Location getAsAndroidLocation() {
        android.location.Location result = new android.location.Location("API");
        result.setLatitude(this.lat);
        result.setLongitude(this.lon);

        return result;
    }
}
