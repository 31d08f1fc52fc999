/*
 * Placeholder location for picking from contacts. It has no place name and shows the same
 * localized contacts label whatever flags are passed.
 */
package nl.dralara.models;

import nl.dralara.DralaRaApplication;
import nl.dralara.R;

/**
 * Contact list location.
 *
 */
public class LocationContacts extends Location {

    public LocationContacts() {
    }

    @Override
    public String getPlaceName() {
        return null;
    }

    @Override
    public String displayName(boolean showPrefix, boolean showName, boolean showSuffix) {
        return DralaRaApplication.getContext().getResources().getString(R.string.location_contacts);
    }
}
