/*
 * Singleton whose versionItems returns a one-element list with a fixed "Version" label and value.
 * The result is the same for either value of formatHeader.
 */
package app.home;

import kotlin.Pair;
import kotlin.TuplesKt;

import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * Supplies version info items.
 */
public final class VersionInfo {

    public static final VersionInfo INSTANCE = new VersionInfo();

    private VersionInfo() {
    }

    public List<Pair<String, String>> versionItems(boolean formatHeader) {
        return CollectionsKt.listOf(TuplesKt.to("Version", "2.39.2 (30021)"));
    }
}
