package stopsearch;

import nl.dralara.ui.features.search.stop_details.StopSearchFragment;

/**
 * Injects dependencies into a given StopSearchFragment instance: HiltStopSearchFragment asks the app's
 * component for it.
 */
public interface StopSearchComponent {
    void inject(StopSearchFragment fragment);
}
