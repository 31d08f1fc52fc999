// Stand-in for Huawei Mobile Services' location kit (HMS is not served): the locations of one
// update, the newest last. A Java class, as in the kit, so that lastLocation and getLastLocation()
// both read it.
package com.huawei.hms.location;

import android.location.Location;
import java.util.List;

public final class LocationResult {
    private final List<Location> locations;

    public LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public Location getLastLocation() {
        return locations.get(locations.size() - 1);
    }
}
