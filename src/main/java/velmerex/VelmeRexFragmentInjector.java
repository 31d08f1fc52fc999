package velmerex;

import nl.dralara.ui.features.ticketing.velmerex.VelmeRexFragment;

/**
 * Injects dependencies into a given VelmeRexFragment instance (asked for by VelmeRexFragmentBase; the app's
 * component implements it).
 */
public interface VelmeRexFragmentInjector {
    void injectMembers(VelmeRexFragment fragment);
}
