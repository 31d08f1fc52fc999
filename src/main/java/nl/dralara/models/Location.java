/*
 * Base of the location types. It holds the id, type, coordinates, name and custom label, and its
 * display methods return empty strings or point-of-interest icons that subclasses override.
 * toString shows only the name part of displayName.
 */
package nl.dralara.models;

import java.io.Serializable;

import nl.dralara.R;

/**
 * Base class of all location objects.
 *
 */
public class Location implements Serializable {

    public String id;

    public String type;
    public LatLong latLong;
    public String name;

    public String customName;
    public CustomType customType;

    public String json;

    public Location() {
    }

    public String displayName(boolean showPrefix, boolean showName, boolean showSuffix) {
        return "";
    }

    public String getPlaceName() {
        return name;
    }

    /**
     * LocationLatLong overrides this to send its coordinates instead of the id.
     */
    public String getLocationRef() {
        return this.id;
    }

    public String displayNameContext() {
        return "";
    }

    public String displayType() {
        return "";
    }

    public int getIcon() {
        return R.drawable.location_poi;
    }

    public int getListIcon() {
        return R.drawable.list_item_location_poi_icon;
    }

    /**
     * Joins the non-null parts: s2 follows s1 after a space, and s3 follows any earlier text after
     * a comma. For example (null, "Main 1", "Town") gives "Main 1, Town", and all nulls give an
     * empty string.
     */
    protected String concat(String s1, String s2, String s3) {
        String out = "";

        if (s1 != null) {
            out += s1;
        }

        if (s2 != null) {
            out += (s1 != null ? " " : "") + s2;
        }

        if (s3 != null) {
            out += (out.length() > 0 ? ", " : "") + s3;
        }

        return out;
    }

    @Override
    public String toString() {
        return this.displayName(false, true, false);
    }
}
