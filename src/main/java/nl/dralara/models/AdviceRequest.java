/*
 * Holds the parameters of one journey planning request: the endpoints with an optional via point,
 * a start time, which transport modes to allow, and defaults that the constructor fills in. The
 * nested enums produce their request text through toString, so SearchType.ARRIVAL gives "arrival"
 * and Lang.EN_GB gives "en-GB".
 */
package nl.dralara.models;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

public class AdviceRequest implements Serializable {
    public static final String NAME = AdviceRequest.class.getCanonicalName();

    public enum SearchType {
        DEPARTURE,
        ARRIVAL;

        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }

    public enum Lang {
        NL_NL("nl-NL"),
        EN_GB("en-GB");

        private final String str;

        Lang(String str) {
            this.str = str;
        }

        @Override
        public String toString() {
            return str;
        }
    }

    public enum InterchangeTime {
        STANDARD,
        EXTRA;

        @Override
        public String toString() {
            return name().toLowerCase();
        }
    }

    public Lang lang;
    public Location from;
    public Location to;
    public Location via;
    public SearchType searchType;
    public Calendar dateTime;
    public int sequence;
    public boolean byTrain;
    public boolean byBus;
    public boolean bySubway;
    public boolean byTram;
    public boolean byFerry;
    public AdviceRequest.InterchangeTime interchangeTime;
    public int before;
    public int after;
    public boolean planWithAccessibility;

    public AdviceRequest(Location from, Location via, Location to, Calendar dateTime, boolean byBus, boolean byTrain, boolean byTram, boolean bySubway, boolean byFerry) {
        // Only a device default language of "nl" selects NL_NL; every other language falls back to
        // EN_GB.
        if (Locale.getDefault().getLanguage().equals("nl")) {
            this.lang = Lang.NL_NL;
        } else {
            this.lang = Lang.EN_GB;
        }

        this.from = from;
        this.to = to;
        this.via = via;

        // The search type, sequence 1, standard interchange time, before 1, after 5 and
        // accessibility off are fixed defaults that callers can overwrite through the public
        // fields.
        this.searchType = SearchType.DEPARTURE;

        this.dateTime = dateTime;
        this.sequence = 1;

        this.byTrain = byTrain;
        this.byBus = byBus;
        this.bySubway = bySubway;
        this.byTram = byTram;
        this.byFerry = byFerry;

        this.interchangeTime = InterchangeTime.STANDARD;

        this.before = 1;
        this.after = 5;

        this.planWithAccessibility = false;
    }
}
