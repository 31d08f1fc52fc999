/*
 * Builds key-value parameters that describe a journey or one of its legs. getDFPParameters fills a
 * Bundle with place and stop names, date parts of the departure and operator names; for a leg it
 * adds position, line, mode, times and stop IDs. getParameters flattens that Bundle into a String
 * map. The private helpers pick POI names and stop IDs by location type, collect distinct names in
 * order of first appearance, and fall back to neighbouring legs or to the journey when a stop time
 * is missing.
 */
package nl.dralara.helpers;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import nl.dralara.models.AdviceRequest;
import nl.dralara.models.Journey;
import nl.dralara.models.Leg;
import nl.dralara.models.LocationPoi;
import nl.dralara.models.LocationStation;
import nl.dralara.models.LocationStop;
import nl.dralara.models.ScheduledLeg;
import nl.dralara.models.Stop;

public class ETicketHelper {

    /**
     * Adds the values for parameters in a bundle to a new HashMap
     * @param j
     * @param leg
     * @return parameters
     **/
    public static HashMap<String, String> getParameters(Journey j, AdviceRequest leg) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        try {
            // The leg argument is not passed on: getDFPParameters gets a null leg, so the map
            // always holds the journey-level keys, with VVM as a list of operators.
            Bundle b = getDFPParameters(j, null);
            for(String key : b.keySet()) {
                    Object v = b.get(key);
                if (v instanceof String) {
                 parameters.put(key, (String) v);
                } else if (v instanceof ArrayList) {
                        parameters.put(key, TextUtils.join(",", ((ArrayList<String>) v).toArray()));
                } else if (v instanceof java.lang.Integer) {
                        parameters.put(key, v.toString());
                } else if (b.getStringArray(key) != null) {
                        parameters.put(key, TextUtils.join(",", b.getStringArray(key)));
                } else if (b.getInt(key, -1) != -1) {
                        parameters.put(key, Integer.toString(b.getInt(key)));
                }
            }
        } catch(Exception e) {
            // An exception ends the loop, so the returned map holds only the keys added before it.
            Log.w("9292","Exception while putting parameters in HashMap",e);
        }
        return parameters;
    }

    /**
     * Puts parameters in a bundle
     * @param j
     * @param leg
     * @return params
    **/
    public static Bundle getDFPParameters(Journey j, Leg leg) {
        // The pattern puts a literal T between the date and a four-digit time, so 08:05 ends in
        // "T0805".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HHmm");

        Bundle params;

        if(j == null) { return new Bundle(); }
    
        // With a null leg, legPos is normally -1 and journeyPage then fills the Van/Naar keys
        // anyway. A leg not found in j.legs also gives -1, which leaves those keys empty.
        int legPos = j.legs.indexOf(leg);
        boolean firstLeg = legPos == 0 ? true : false;
        boolean lastLeg = legPos == j.legs.size() - 1 ? true : false;
        boolean journeyPage = leg == null ? true : false;

        params = new Bundle();
        params.putString("Type", leg == null ? "journey" : "leg");
        // Journey endpoints are filled only on the journey page or for the first or last leg. With
        // three legs, index 1 gets "" for all six keys and index 2 gets only the Naar keys.
        params.putString("Van", (journeyPage || firstLeg) ? j.getFirstLeg().getFirstStop().location.getPlaceName() : "");
        params.putString("Naar", (journeyPage || lastLeg) ? j.getLastLeg().getLastStop().location.getPlaceName() : "");
        params.putString("VanPoi", (journeyPage || firstLeg) ? poiName(j.getFirstLeg().getFirstStop()) : "");
        params.putString("NaarPoi", (journeyPage || lastLeg) ? poiName(j.getLastLeg().getLastStop()) : "");
        params.putString("VanHalte", (journeyPage || firstLeg) ? j.getFirstLeg().getFirstStop().location.name : "");
        params.putString("NaarHalte", (journeyPage || lastLeg) ? j.getLastLeg().getLastStop().location.name : "");
        params.putStringArray("StopPlaats", getPlacesForJourney(j));
        Calendar calendar  = Calendar.getInstance();
        calendar.setTime(j.departure);
        // Calendar months are zero-based, so June reads 5 and is stored as 6. DAY_OF_WEEK runs
        // from 1 for Sunday to 7 for Saturday.
        params.putInt("MVV", calendar.get(Calendar.MONTH) + 1);
        params.putInt("DVV", calendar.get(Calendar.DAY_OF_MONTH));
        params.putInt("WVV", calendar.get(Calendar.DAY_OF_WEEK));
        params.putInt("UVV", calendar.get(Calendar.HOUR_OF_DAY));
        if (leg == null) {
            // Distinct operator names of scheduled legs are kept in leg order; other legs add
            // nothing.
            ArrayList<String> operatorNames = new ArrayList<String>();
            for (Leg sleg : j.legs) {
                if (sleg instanceof ScheduledLeg) {
                    if (!operatorNames.contains(((ScheduledLeg)sleg).operator.name)) {
                        operatorNames.add(((ScheduledLeg)sleg).operator.name);
                    }
                }
            }
            params.putStringArrayList("VVM", operatorNames);
        } else {
            // Pos is the zero-based leg index as text.
            params.putString("Pos", Integer.toString(legPos));
            params.putStringArray("StopHalte", getStopsForLeg(leg));
            params.putString("Lijnnummer", leg instanceof ScheduledLeg ? ((ScheduledLeg)leg).service : "");
            params.putString("Modaliteit", leg.mode.type);
            params.putString("Submod", leg.mode.name);
            params.putString("LegVan", leg.getFirstStop().location.getPlaceName());
            params.putString("LegNaar", leg.getLastStop().location.getPlaceName());
            params.putString("LgVanHalt", leg.getFirstStop().location.name);
            params.putString("LgNaarHalt", leg.getLastStop().location.name);
            // Here VVM is a single String, while the journey page stores a list under the same
            // key; getParameters accepts both.
            params.putString("VVM", leg instanceof ScheduledLeg ? ((ScheduledLeg)leg).operator.name : "");
            params.putString("RaVan", j.getFirstLeg().getFirstStop().location.getPlaceName());
            params.putString("RaNaar", j.getLastLeg().getLastStop().location.getPlaceName());
            params.putString("RaVanHalte", j.getFirstLeg().getFirstStop().location.name);
            params.putString("RaNaarHalt", j.getLastLeg().getLastStop().location.name);
            params.putString("RaVanPoi", poiName(j.getFirstLeg().getFirstStop()));
            params.putString("RaNaarPoi", poiName(j.getLastLeg().getLastStop()));
            params.putString("EersteLeg", firstLeg ? "true" : "false");
            params.putString("LaatsteLeg", lastLeg ? "true" : "false");
            // Leg times come from departure and arrival, which fill in missing stop times.
            params.putString("LgVanTijd", dateFormat.format(departure(leg, j, legPos)));
            params.putString("LgNaarTijd", dateFormat.format(arrival(leg, j, legPos)));
            params.putString("LgVHaltID", leg.getFirstStop() != null ? halteID(leg.getFirstStop()) : "");
            params.putString("LgNHaltID", leg.getLastStop() != null ? halteID(leg.getLastStop()) : "");
        }

        return params;
    }

    private static Date departure(Leg leg, Journey j, int legPos) {
        // If the leg has no first stop, the journey departure is used. If that stop has no
        // departure, the previous leg's last-stop arrival is used, or the journey departure for
        // leg 0. For example, leg 2 without a departure takes the arrival at the end of leg 1.
        return leg.getFirstStop() == null ? j.departure : leg.getFirstStop().departure == null ? legPos > 0 ? j.legs.get(legPos - 1).getLastStop().arrival : j.departure : leg.getFirstStop().departure;
    }

    private static Date arrival(Leg leg, Journey j, int legPos) {
        // Mirrors departure: a missing arrival takes the next leg's first-stop departure, or the
        // journey arrival for the last leg.
        return leg.getLastStop() == null ? j.arrival : leg.getLastStop().arrival == null ? legPos < j.legs.size() - 1 ? j.legs.get(legPos + 1).getFirstStop().departure : j.arrival : leg.getLastStop().arrival;
    }

    private static String[] getPlacesForJourney(Journey j) {
        // Collects place names across all stops of all legs, skipping nulls and repeats, so stops
        // in A, A, B give [A, B].
        List<String> places = new ArrayList<String>();
        for (Leg leg : j.legs) {
            for (Stop stop : leg.stops) {
                if (stop.location.getPlaceName() != null) {
                    if (!places.contains(stop.location.getPlaceName())) {
                        places.add(stop.location.getPlaceName());
                    }
                }
            }
        }
        String[] returnValues = new String[places.size()];
        places.toArray(returnValues);
        return returnValues;
    }

    private static String getServicesForJourney(Journey j) {
        // Mode names of all non-walking legs are concatenated without a separator, so "Bus" then
        // "Trein" gives "BusTrein".
        StringBuilder stb = new StringBuilder();
        for(Leg leg : j.legs) {
            // Skip walking legs
            if(!"walk".equals(leg.mode.type)) {
                stb.append(leg.mode.name);
            }
        }
        return stb.toString();
    }

    private static String halteID(Stop stop) {
        // Only station or stop locations yield an ID; any other location, or none, gives "".
        return stop.location != null && (stop.location instanceof LocationStation || stop.location instanceof LocationStop) ? stop.location.id : "";
    }

    private static String poiName(Stop stop) {
        // The instanceof test already fails for a null location, so non-POI stops give "".
        return stop.location != null && stop.location instanceof LocationPoi ? stop.location.name : "";
    }

    private static String[] getPlacesForLeg(Leg leg) {
        // Same as getPlacesForJourney, restricted to one leg's stops.
        List<String> places = new ArrayList<String>();
        for (Stop stop : leg.stops) {
            if (stop.location.getPlaceName() != null) {
                if (!places.contains(stop.location.getPlaceName())) {
                    places.add(stop.location.getPlaceName());
                }
            }
        }
        String[] returnValues = new String[places.size()];
        places.toArray(returnValues);
        return returnValues;
    }

    private static String[] getStopsForLeg(Leg leg) {
        // Distinct non-null stop names of the leg, in stop order.
        List<String> stops = new ArrayList<String>();
        for (Stop stop : leg.stops) {
            if (stop.location.name != null) {
                if (!stops.contains(stop.location.name)) {
                    stops.add(stop.location.name);
                }
            }
        }
        String[] returnValues = new String[stops.size()];
        stops.toArray(returnValues);
        return returnValues;
    }
}
