/*
 * A location given by raw coordinates, named after its contact and shown with a fixed
 * planned-location label.
 */
package nl.dralara.models;

import nl.dralara.DralaRaApplication;
import nl.dralara.R;

/**
 * LatLong location.
 *
 */
public class LocationLatLong extends Location {

    public String contactName;

    @Override
    public String getPlaceName() {
        return this.contactName;
    }

    @Override
    public String displayName(boolean showPrefix, boolean showName, boolean showSuffix) {
        return DralaRaApplication.getContext().getResources().getString(R.string.location_plannedlocation);
    }

    /**
     * Sends the coordinates as "lat,lon", for example "52.1,5.2", in place of an id. latLong must
     * be non-null.
     */
    @Override
    public String getLocationRef() {
        return "" + this.latLong.lat + "," + this.latLong.lon;
    }
}
