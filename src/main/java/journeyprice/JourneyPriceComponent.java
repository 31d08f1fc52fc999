package journeyprice;

import nl.dralara.ui.features.journey.price.JourneyPriceFragment;

/**
 * Injects dependencies into a given JourneyPriceFragment instance (asked for by JourneyPriceHiltFragment; the app's
 * component implements it).
 */
public interface JourneyPriceComponent {
    void injectJourneyPriceFragment(JourneyPriceFragment fragment);
}
