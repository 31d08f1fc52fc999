/*
 * Two route states that Gson maps to the JSON strings "normal" and "detour".
 */
package nl.dralara.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum Detour implements Serializable {
    @SerializedName("normal")
    NORMAL,
    @SerializedName("detour")
    DETOUR
}
