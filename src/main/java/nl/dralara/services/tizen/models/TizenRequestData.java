/*
 * Request that adds an optional data object carrying an id to the inherited method; from parses
 * both in one pass.
 */
package nl.dralara.services.tizen.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import nl.dralara.services.tizen.TizenRequestMethod;

public class TizenRequestData extends TizenRequest {

    @Nullable
    public final TizenRequestDataId data;

    public TizenRequestData(TizenRequestMethod method) {
        super(method);
        this.data = null;
    }

    public TizenRequestData(TizenRequestMethod method, @NonNull TizenRequestDataId data) {
        super(method);
        this.data = data;
    }

    @Nullable
    public static TizenRequestData from(String requestJson) {
        TizenRequestData data = null;

        try {
            Gson gson = new GsonBuilder()
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();

            // Gson also sets the inherited method field. A JSON body without data leaves data
            // null, so callers must check it before reading the id.
            data = gson.fromJson(requestJson, TizenRequestData.class);
        } catch (JsonSyntaxException ex) {
            // Malformed JSON yields null
        }

        return data;
    }
}
