package journeyleg;

import nl.dralara.ui.features.journey.leg.JourneyLegFragment;

/**
 * Injects dependencies into a given JourneyLegFragment instance: JourneyLegHiltFragment asks the app's
 * component for it.
 */
public interface JourneyLegComponent {
    void injectJourneyLegFragment(JourneyLegFragment fragment);
}
