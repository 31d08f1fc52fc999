/*
 * Describes a range of house numbers on a street within a place, shown with the same type text as
 * a single street.
 */
package nl.dralara.models;

import java.text.DecimalFormat;

import nl.dralara.DralaRaApplication;
import nl.dralara.R;

import org.jetbrains.annotations.NotNull;

public class LocationStreetRange extends Location implements LocationWithPlace {
    /**
     * Stored as floats but printed as whole numbers in the display name.
     */
    public float houseNrFrom, houseNrTo;
    public PlaceName place;

    @Override public String getPlaceName() {
        return place.name;
    }

    @Override public String displayName(boolean showPrefix, boolean showName, boolean showSuffix) {
        // Pattern 0 drops the decimals and rounds half to even. For example, name Main with 2 and
        // 14 gives Main 2-14, and 12.5 prints as 12.
        DecimalFormat df = new DecimalFormat("0");
        return concat(null, showName ? (name + " " + df.format(houseNrFrom) + "-" + df.format(houseNrTo)) : null, showSuffix ? place.displayName() : null);
    }

    @Override public String displayNameContext() {
        return place.displayName();
    }

    @Override public String displayType() {
        return DralaRaApplication.getContext().getResources().getString(R.string.location_street).toLowerCase();
    }

    @Override
    @NotNull public String getRegionName() {
        return place.regionName;
    }

    @Override
    @NotNull public String getRegionCode() {
        return place.regionCode;
    }
}
