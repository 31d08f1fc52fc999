/*
 * Describes a street within a place. It has no prefix, labels itself by name and place, and takes
 * its type text from a string resource.
 */
package nl.dralara.models;

import nl.dralara.DralaRaApplication;
import nl.dralara.R;

import org.jetbrains.annotations.NotNull;

public class LocationStreet extends Location implements LocationWithPlace {
    public PlaceName place;

    @Override public String getPlaceName() {
        return place.name;
    }

    @Override public String displayName(boolean showPrefix, boolean showName, boolean showSuffix) {
        // The prefix slot is always null, so showPrefix has no effect here.
        return concat(null, showName ? name : null, showSuffix ? place.displayName() : null);
    }

    @Override public String displayNameContext() {
        return place.displayName();
    }

    @Override public String displayType() {
        // Reads the resource through the application context, so that context must be available
        // when this is called.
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
