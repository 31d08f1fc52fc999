/*
 * Three phases of a drag, in order: start, move, end.
 */
package app.home.edit;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DragPhase {
    START,
    MOVE,
    END;

    private static final EnumEntries<DragPhase> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
