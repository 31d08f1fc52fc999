package app.home;

import Mj.z_2;

import Nj.u_2;

import java.util.List;

/**
 * Supplies version info items.
 */
public final class VersionInfo {

    /**
     * Single shared instance, since the constructor is private.
     */
    public static final VersionInfo INSTANCE = new VersionInfo();

    private VersionInfo() {
    }

    /**
     * Always yields exactly one fixed Version item.
     */
    public List versionItems(boolean formatHeader) {
        return u_2.e(z_2.a("Version", "2.39.2 (30021)"));
    }
}
