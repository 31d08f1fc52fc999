package ui.helpers;

import Uj.a_2;
import Uj.b_2;

public enum OpenClosedState {
    Closed,
    Opened;

    /**
     * Built once from values(), in declaration order: Closed, Opened.
     */
    private static final a_2 $ENTRIES = b_2.a(values());
}
