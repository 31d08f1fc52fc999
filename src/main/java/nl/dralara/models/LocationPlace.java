/*
 * A city location whose display text adds the region and country names according to its two show
 * flags.
 */
package nl.dralara.models;

import nl.dralara.DralaRaApplication;
import nl.dralara.R;

/**
 * City location.
 *
 */
public class LocationPlace extends Location {
    public String regionCode;
    public String regionName;
    public String countryCode;
    public String countryName;
    public boolean showRegion;
    public boolean showCountry;

    public LocationPlace() {
    }

    @Override
    public String getPlaceName() {
        return this.name;
    }

    /**
     * Adds the region and then the country after commas when their flags are set. For example name
     * "Town" with only showRegion gives "Town, " followed by regionName. The three method flags
     * are ignored.
     */
    @Override
    public String displayName(boolean showPrefix, boolean showName, boolean showSuffix) {
        String out = this.name;

        if (this.showRegion) {
            out += ", " + this.regionName;
        }
        if (this.showCountry) {
            out += ", " + this.countryName;
        }

        return out;
    }

    /**
     * Starts from the region name alone and adds the country only when showCountry is set.
     * showRegion has no effect here.
     */
    @Override
    public String displayNameContext() {
        String out = this.regionName;

        if (this.showCountry) {
            out += ", " + this.countryName;
        }

        return out;
    }

    @Override
    public String displayType() {
        return DralaRaApplication.getContext().getResources().getString(R.string.location_place).toLowerCase();
    }
}
