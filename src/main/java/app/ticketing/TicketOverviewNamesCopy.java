package app.ticketing;

/**
 * Holds the same string as TicketOverviewNames, in a non-final field.
 */
public abstract class TicketOverviewNamesCopy {

    // Fully qualified class name held as a string.
    public static String fragmentClassName = "zn.K";
}
