/*
 * Ticketing feature-flag check that returns true on every call.
 */
package app.ticketing;

public abstract class TicketingFlags {

    public static boolean isEnabled() {
        return true;
    }
}
