package journeys;

import nl.dralara.ui.features.pelvirio.SavedJourneysFragment;

/**
 * Injects dependencies into a given SavedJourneysFragment instance: HiltSavedJourneysFragment asks the app's
 * component for it.
 */
public interface JourneySectionState {
    void inject(SavedJourneysFragment fragment);
}
