package stopdetails;

import nl.dralara.ui.features.stop_details.StopDetailsFragment;

/**
 * Injects dependencies into a given StopDetailsFragment instance (asked for by HiltStopDetailsFragment; the app's
 * component implements it).
 */
public interface StopDetailsComponent {
    void inject(StopDetailsFragment fragment);
}
