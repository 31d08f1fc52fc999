/*
 * A postcode location whose context text is its street name followed by the place's display name.
 */
package nl.dralara.models;

import nl.dralara.DralaRaApplication;
import nl.dralara.R;

import org.jetbrains.annotations.NotNull;

/**
 * Postcode location.
 *
 */
public class LocationPostcode extends Location implements LocationWithPlace {

    public PlaceName place;

    public String streetName;

    @Override
    public String getPlaceName() {
        return this.place.name;
    }

    @NotNull
    @Override
    public String getRegionName() {
        return this.place.regionName;
    }

    /**
     * With both flags set, this gives the postcode name, a comma, the street, another comma and
     * the place's display name. showPrefix is ignored.
     */
    @Override
    public String displayName(boolean showPrefix, boolean showName, boolean showSuffix) {
        return this.concat(null,
                showName ? this.name : null,
                showSuffix ? this.streetName + ", " + this.place.displayName() : null);
    }

    @Override
    public String displayNameContext() {
        return this.streetName + ", " + this.place.displayName();
    }

    @Override
    public String displayType() {
        // The localized postcode label, lowercased for use as a type word.
        return DralaRaApplication.getContext().getResources().getString(R.string.location_postcode).toLowerCase();
    }

    @Override
    @NotNull
    public String getRegionCode() {
        return this.place.regionCode;
    }
}
