/*
 * Coordinate location for the current GPS position. It has no place name, and its label depends on
 * whether latLong is set.
 */
package nl.dralara.models;

import nl.dralara.DralaRaApplication;
import nl.dralara.R;

/**
 * LatLong location for the current GPS location
 *
 */
public class LocationLatLongCurrent extends LocationLatLong {

    @Override
    public String getPlaceName() {
        return null;
    }

    /**
     * With no coordinates it shows the current-location label. Once latLong is set, it shows the
     * same planned-location label as its parent.
     */
    @Override
    public String displayName(boolean showPrefix, boolean showName, boolean showSuffix) {

        return this.latLong == null ?
                DralaRaApplication.getContext().getResources().getString(R.string.location_currentlocation) :
                DralaRaApplication.getContext().getResources().getString(R.string.location_plannedlocation);
    }
}
