package app.ticketing;

import Uj.b_2;

public enum TicketStatus {
    /**
     * Each status carries the string resource id for its title.
     */
    Valid(2132019305),
    Expired(2132019284);

    /**
     * Built once from values(), in declaration order.
     */
    private static final Uj.a_2 $ENTRIES = b_2.a(values());
    private final int title;

    TicketStatus(int title) {
        this.title = title;
    }

    public static Uj.a_2 getEntries() {
        return $ENTRIES;
    }

    public final int getTitleRes() {
        return title;
    }
}
