package quarodor;

import nl.dralara.ui.features.rental.detail.rental.QuaroDorFragment;

/**
 * Injects dependencies into a given QuaroDorFragment instance (asked for by HiltQuaroDorFragment; the app's
 * component implements it).
 */
public interface QuaroDorEntryPoint {
    void injectQuaroDorFragment(QuaroDorFragment fragment);
}
