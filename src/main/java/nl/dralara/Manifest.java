/*
 * Holds one permission name as a string constant.
 */
package nl.dralara;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.ecs.google.maps.v2.actionbarsherlock.permission.MAPS_RECEIVE";
    }
}
