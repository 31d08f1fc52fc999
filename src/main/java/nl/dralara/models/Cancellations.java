/*
 * Two-value enum that Gson reads and writes as the JSON strings "none" and "cancellations".
 */
package nl.dralara.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum Cancellations implements Serializable {
    @SerializedName("none")
    NONE,
    @SerializedName("cancellations")
    CANCELLATIONS,

}
