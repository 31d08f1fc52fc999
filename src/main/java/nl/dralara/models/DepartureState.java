/*
 * Five realtime departure states, each mapped by Gson to a lowercase JSON string such as "ontime"
 * or "cancelled".
 */
package nl.dralara.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Enum of realtime departure states.
 *
 */
public enum DepartureState implements Serializable {
    @SerializedName("ontime")
    OnTime,

    @SerializedName("late")
    Late,

    @SerializedName("early")
    Early,

    @SerializedName("left")
    Left,

    @SerializedName("cancelled")
    Cancelled
}
