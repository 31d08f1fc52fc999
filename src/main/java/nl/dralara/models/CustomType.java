/*
 * Three kinds of user-labelled location, each mapped to a list icon and a map icon by comparing
 * the constant's name.
 */
package nl.dralara.models;

import nl.dralara.R;

public enum CustomType {
    HOME,
    FAMILY,
    WORK;
    public int getIcon() {
        // WORK is the final else branch, so any constant other than HOME or FAMILY gets the work
        // icons.
        return this.name().equals("HOME") ? R.drawable.location_home : this.name().equals("FAMILY") ? R.drawable.location_family : R.drawable.location_work;
    }
    public int getMapIcon() {
        return this.name().equals("HOME") ? R.drawable.custom_icon_home_map : this.name().equals("FAMILY") ? R.drawable.custom_icon_family_map : R.drawable.custom_icon_work_map;
    }
}
