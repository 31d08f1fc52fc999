/*
 * One fare price in eurocents with a reduced flag and a travel class.
 */
package nl.dralara.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Fare implements Serializable {

    public boolean reduced;

    /**
     * Because class is a Java keyword, Gson binds the JSON key "class" to classValue.
     */
    @SerializedName("class")
    public String classValue;

    public Integer eurocents;
}
