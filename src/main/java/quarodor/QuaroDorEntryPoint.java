package quarodor;

import nl.dralara.ui.features.rental.detail.rental.QuaroDorFragment;

/**
 * Injects dependencies into a given QuaroDorFragment instance: HiltQuaroDorFragment asks the app's
 * component for it.
 */
public interface QuaroDorEntryPoint {
    void injectQuaroDorFragment(QuaroDorFragment fragment);
}
