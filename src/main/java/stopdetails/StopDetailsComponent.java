package stopdetails;

import nl.dralara.ui.features.stop_details.StopDetailsFragment;

/**
 * Injects dependencies into a given StopDetailsFragment instance: HiltStopDetailsFragment asks the app's
 * component for it.
 */
public interface StopDetailsComponent {
    void inject(StopDetailsFragment fragment);
}
