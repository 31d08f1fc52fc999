package journeys;

import nl.dralara.ui.features.pelvirio.SavedJourneysFragment;

/**
 * Injects dependencies into a given SavedJourneysFragment instance (asked for by HiltSavedJourneysFragment; the app's
 * component implements it).
 */
public interface JourneySectionState {
    void inject(SavedJourneysFragment fragment);
}
