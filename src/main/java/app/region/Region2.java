/*
 * Four regions, each with a path string such as US-1, plus a cached entries list returned by
 * getEntries.
 */
package app.region;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Region2 {
    US_1("US-1"),
    US_2("US-2"),
    US_3("US-3"),
    US_4("US-4");

    private final String path;

    /**
     * Built once from values() at class load, so getEntries returns the same list on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private Region2(String path) {
        this.path = path;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getPath() {
        return this.path;
    }
}
