/*
 * An address location whose place name, region, region code and context text are all read from
 * place, so place must be set before those calls.
 */
package nl.dralara.models;

import nl.dralara.DralaRaApplication;
import nl.dralara.R;

import org.jetbrains.annotations.NotNull;

/**
 * Address location.
 *
 */
public class LocationAddress extends Location implements LocationWithPlace {
    public String houseNr;
    public PlaceName place;

    @Override
    public String getPlaceName() {
        return this.place.name;
    }

    @Override
    public String getRegionName() {
        return this.place.regionName;
    }

    /**
     * With both flags set, this gives the name, then a space and the house number when one is set,
     * then a comma and the place's display name. showPrefix is ignored.
     */
    @Override
    public String displayName(boolean showPrefix, boolean showName, boolean showSuffix) {
        return this.concat(null,
                showName ? this.name + (houseNr == null ? "" : " " + this.houseNr) : null,
                showSuffix ? this.place.displayName() : null);
    }

    @Override
    public String displayNameContext() {
        return this.place.displayName();
    }

    @Override
    public String displayType() {
        // The localized address label is lowercased for use as a type word.
        return DralaRaApplication.getContext().getResources().getString(R.string.location_address).toLowerCase();
    }

    @NotNull
    @Override
    public String getRegionCode() {
        return this.place.regionCode;
    }
}
