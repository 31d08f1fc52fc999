package journeyprice;

import nl.dralara.ui.features.journey.price.JourneyPriceFragment;

/**
 * Injects dependencies into a given JourneyPriceFragment instance: JourneyPriceHiltFragment asks the app's
 * component for it.
 */
public interface JourneyPriceComponent {
    void injectJourneyPriceFragment(JourneyPriceFragment fragment);
}
