package app.home.edit;

import Uj.a_2;
import Uj.b_2;

/**
 * Declaration order sets ordinal() and the order of values().
 */
public enum DragPhase {
    START,
    MOVE,
    END;

    private static final a_2 $ENTRIES = b_2.a(values());
}
