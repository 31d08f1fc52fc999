/*
 * Envelope pairing a method name with a TizenData payload and an error object, turned into JSON by
 * getJson. The shorter constructor fills error with an empty TizenError, so error is an object
 * rather than null.
 */
package nl.dralara.services.tizen.models;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

public class TizenMessage implements Serializable {
    public final String method;

    @NonNull
    public final TizenData data;

    public final TizenError error;

    public TizenMessage(String method, @NonNull TizenData data) {
        this.method = method;
        this.data = data;
        this.error = new TizenError();
    }

    public TizenMessage(String method, @NonNull TizenData data, TizenError error) {
        this.method = method;
        this.data = data;
        this.error = error;
    }

    /**
     * serializeNulls keeps null fields as explicit nulls, and disableHtmlEscaping leaves
     * characters such as < and & unescaped; data is written with its runtime subclass fields.
     */
    public String getJson() {
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .disableHtmlEscaping()
                .create();

        return gson.toJson(this);
    }

    @Override
    public String toString() {
        return "TizenMessage{" +
                "method='" + method + '\'' +
                ", data=" + data +
                ", error=" + error +
                '}';
    }
}
