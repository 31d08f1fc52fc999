package app.ticketing;

/**
 * Holds the fragment class name in a public, non-final field.
 */
public abstract class TicketOverviewNames {

    // Fully qualified class name held as a string.
    public static String fragmentClassName = "zn.K";
}
