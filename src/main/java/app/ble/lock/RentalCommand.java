/*
 * The three rental actions, each with its command string; for example, END_RENTAL gives
 * end_rental.
 */
package app.ble.lock;

public enum RentalCommand {
    UNLOCK("unlock"),
    LOCK("lock"),
    END_RENTAL("end_rental");

    private final String command;

    RentalCommand(String command) {
        this.command = command;
    }

    public final String getCommand() {
        return command;
    }
}
