/*
 * Incoming request holding only a method string; from parses JSON text into one.
 */
package nl.dralara.services.tizen.models;

import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;

import nl.dralara.services.tizen.TizenRequestMethod;

public class TizenRequest implements Serializable {
    public final String method;

    /**
     * Stores the string returned by getMethod rather than the TizenRequestMethod object.
     */
    public TizenRequest(TizenRequestMethod method) {
        this.method = method.getMethod();
    }

    @Nullable
    public static TizenRequest from(String requestJson) {
        TizenRequest request = null;

        try {
            Gson gson = new GsonBuilder()
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();

            // Gson fills the final method field from the JSON key method without calling the
            // constructor, and a missing key leaves it null.
            request = gson.fromJson(requestJson, TizenRequest.class);
        } catch (JsonSyntaxException ex) {
            // Malformed JSON yields null
        }

        return request;
    }

    @Override
    public String toString() {
        return "TizenRequest{" +
                "method='" + method + '\'' +
                '}';
    }
}
