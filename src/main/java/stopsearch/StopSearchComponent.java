package stopsearch;

import nl.dralara.ui.features.search.stop_details.StopSearchFragment;

/**
 * Injects dependencies into a given StopSearchFragment instance (asked for by HiltStopSearchFragment; the app's
 * component implements it).
 */
public interface StopSearchComponent {
    void inject(StopSearchFragment fragment);
}
