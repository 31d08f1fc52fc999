/*
 * Describes a station location inside a place. Its display text is built from the station type,
 * the station's own name and the place, and it picks the station icons. Every place-based override
 * reads place, so place must be set before any of them is called.
 */
package nl.dralara.models;

import java.io.Serializable;
import java.util.Map;

import nl.dralara.R;

import org.jetbrains.annotations.NotNull;

public class LocationStation extends Location implements Serializable, LocationWithPlace {
    public String stationId;
    public String stationType;
    public PlaceName place;
    public Map<String, String> urls;

    @Override public String getPlaceName() {
        return place.name;
    }

    @Override public String displayName(boolean showPrefix, boolean showName, boolean showSuffix) {
        // Only the prefix and name reach concat. The suffix slot is always null, whatever
        // showSuffix is.
        return concat(showPrefix ? stationType : null, showName ? name : null, null);
    }

    @Override public String displayNameContext() {
        return place.displayName();
    }

    @Override public String displayType() {
        return stationType.toLowerCase();
    }

    @Override public int getIcon() {
        return R.drawable.location_station;
    }

    @Override public int getListIcon() {
        return R.drawable.list_item_location_station_icon;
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
