package journeydetail;

import nl.dralara.ui.features.journey.detail.JourneyDetailFragment;

/**
 * Injects dependencies into a given JourneyDetailFragment instance: JourneyDetailHiltFragment asks the app's
 * component for it.
 */
public interface JourneyDetailComponent {
    void injectJourneyDetailFragment(JourneyDetailFragment fragment);
}
