/*
 * A point of interest tied to a PlaceName, from which its place name, region and context text are
 * read.
 */
package nl.dralara.models;

import org.jetbrains.annotations.NotNull;

/**
 * Point of interest location.
 *
 */
public class LocationPoi extends Location implements LocationWithPlace {

    public PlaceName place;

    public String poiType;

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
     * Shows the name, then the place's display name after a comma, each only when its flag is set.
     * showPrefix is ignored.
     */
    @Override
    public String displayName(boolean showPrefix, boolean showName, boolean showSuffix) {
        return this.concat(null,
                showName ? this.name : null,
                showSuffix ? this.place.displayName() : null);
    }

    @Override
    public String displayNameContext() {
        return this.place.displayName();
    }

    @Override
    public String displayType() {
        // poiType must be non-null, since it is lowercased directly.
        return this.poiType.toLowerCase();
    }

    @NotNull
    @Override
    public String getRegionCode() {
        return this.place.regionCode;
    }
}
