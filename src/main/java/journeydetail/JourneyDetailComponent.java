package journeydetail;

import nl.dralara.ui.features.journey.detail.JourneyDetailFragment;

/**
 * Injects dependencies into a given JourneyDetailFragment instance (asked for by JourneyDetailHiltFragment; the app's
 * component implements it).
 */
public interface JourneyDetailComponent {
    void injectJourneyDetailFragment(JourneyDetailFragment fragment);
}
