/*
 * Two ticket states, Valid and Expired, each carrying one int resource id that getTitleRes
 * returns. getEntries gives the constants in declaration order.
 */
package app.ticketing;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TicketStatus {
    Valid(2132019305),
    Expired(2132019284);

    private static final EnumEntries<TicketStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int title;

    TicketStatus(int title) {
        this.title = title;
    }

    public static EnumEntries<TicketStatus> getEntries() {
        return $ENTRIES;
    }

    public final int getTitleRes() {
        return title;
    }
}
