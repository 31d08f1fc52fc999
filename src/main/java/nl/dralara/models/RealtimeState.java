/*
 * Three realtime states; Gson maps the lowercase strings none, offset and cancelled to these
 * constants.
 */
package nl.dralara.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum RealtimeState implements Serializable {
    @SerializedName("none")
    None,

    @SerializedName("offset")
    Offset,

    @SerializedName("cancelled")
    Cancelled
}
