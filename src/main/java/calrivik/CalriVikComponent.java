package calrivik;

import nl.dralara.ui.features.ticketing.shop.CalriVikFragment;

/**
 * Injects dependencies into a given CalriVikFragment instance: HiltCalriVikFragment asks the app's
 * component for it.
 */
public interface CalriVikComponent {
    void inject(CalriVikFragment fragment);
}
