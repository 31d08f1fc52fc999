/*
 * Nests route, leg, step and polyline types down to one points string per step.
 */
package nl.dralara.models;

import java.util.List;

public class WalkRoutesResult {
    public List<Route> routes;

    /**
     * Inside this class, these nested names shadow the package's Location and Leg. Because they
     * are non-static, each needs an enclosing WalkRoutesResult instance.
     */
    public class Location {
        public double lat;
        public double lng;
    }

    public class Route {
        public List<Leg> legs;
    }

    public class Leg {
        public Location start_location;
        public Location end_location;
        public List<Step> steps;
    }

    public class Step {
        public Polyline polyline;
    }

    public class Polyline {
        public String points;
    }
}
