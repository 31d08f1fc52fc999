package flexov;

import nl.dralara.ui.features.rental.detail.flexov.FlexOvDetailFragment;

/**
 * Injects dependencies into a given FlexOvDetailFragment instance (asked for by HiltFlexOvDetailFragment; the app's
 * component implements it).
 */
public interface FlexOvDetailEntryPoint {
    void injectFlexOvDetailFragment(FlexOvDetailFragment fragment);
}
