package journeyleg;

import nl.dralara.ui.features.journey.leg.JourneyLegFragment;

/**
 * Injects dependencies into a given JourneyLegFragment instance (asked for by JourneyLegHiltFragment; the app's
 * component implements it).
 */
public interface JourneyLegComponent {
    void injectJourneyLegFragment(JourneyLegFragment fragment);
}
