/*
 * One location entry for a TizenDataLocations list, holding an icon, an id and a title, all
 * required strings fixed at construction.
 */
package nl.dralara.services.tizen.models;

import android.support.annotation.NonNull;

public class TizenDataLocation {
    @NonNull
    public final String icon;

    @NonNull
    public final String id;

    @NonNull
    public final String title;

    /**
     * Argument order is icon, id, title; all three are Strings, so a swap still compiles.
     */
    public TizenDataLocation(@NonNull String icon, @NonNull String id, @NonNull String title) {
        this.icon = icon;
        this.id = id;
        this.title = title;
    }

    @Override
    public String toString() {
        return "TizenDataLocation{" +
                "icon='" + icon + '\'' +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
