/*
 * Holds a place name with its region and country, plus flags that decide which of them the display
 * name shows.
 */
package nl.dralara.models;

import java.io.Serializable;

public class PlaceName implements Serializable {
    public String name;
    public boolean showRegion;
    public String regionCode;
    public String regionName;
    public boolean showCountry;
    public String countryCode;
    public String countryName;

    /**
     * Appends region, then country, each after a comma, only when its flag is set. For example,
     * Leiden with only showRegion and region South Holland gives Leiden, South Holland.
     */
    public String displayName() {
        String out = name;
        if (showRegion)
            out += ", " + regionName;
        if (showCountry)
            out += ", " + countryName;

        return out;
    }
}
