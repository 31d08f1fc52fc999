/*
 * Describes a stop location within a place. Its label is built from the stop type, the name and
 * the place, and it picks the stop icons. The region getters, the context text and the suffix all
 * read place, so place must be non-null.
 */
package nl.dralara.models;

import java.util.Map;

import nl.dralara.R;

import org.jetbrains.annotations.NotNull;

public class LocationStop extends Location implements LocationWithPlace {
    public String stopType;
    public PlaceName place;
    public Map<String, String> urls;

    @Override public String getPlaceName() {
        return place.name;
    }

    @Override public String displayName(boolean showPrefix, boolean showName, boolean showSuffix) {
        // Each flag decides whether its part is passed or replaced by null. The suffix is the
        // place's full display name, which includes region or country when place asks for them.
        return concat(showPrefix ? stopType : null, showName ? name : null, showSuffix ? place.displayName() : null);
    }

    @Override public String displayNameContext() {
        return place.displayName();
    }

    @Override public String displayType() {
        return stopType.toLowerCase();
    }

    @Override public int getIcon() {
        return R.drawable.location_stop;
    }

    @Override public int getListIcon() {
        return R.drawable.list_item_location_stop_icon;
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
