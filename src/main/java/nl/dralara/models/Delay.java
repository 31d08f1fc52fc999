/*
 * Three delay levels that Gson maps to the JSON strings "none", "internal" and "fatal".
 */
package nl.dralara.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Enum of Delay Models.
 *
 */
public enum Delay implements Serializable {
    @SerializedName("none")
    NONE,
    @SerializedName("internal")
    INTERNAL,
    @SerializedName("fatal")
    FATAL,

}
