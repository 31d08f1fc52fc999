package velmerex;

import nl.dralara.ui.features.ticketing.velmerex.VelmeRexFragment;

/**
 * Injects dependencies into a given VelmeRexFragment instance: VelmeRexFragmentBase asks the app's
 * component for it.
 */
public interface VelmeRexFragmentInjector {
    void injectMembers(VelmeRexFragment fragment);
}
