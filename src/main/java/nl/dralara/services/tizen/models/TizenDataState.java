/*
 * Three payload states, which Gson reads and writes as the lowercase strings loading, ready and
 * error.
 */
package nl.dralara.services.tizen.models;

import com.google.gson.annotations.SerializedName;

public enum TizenDataState {
    @SerializedName("loading")
    LOADING,
    @SerializedName("ready")
    READY,
    @SerializedName("error")
    ERROR
}
