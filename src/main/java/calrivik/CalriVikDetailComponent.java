package calrivik;

import nl.dralara.ui.features.ticketing.shop.CalriVikDetailFragment;

/**
 * Injects dependencies into a given CalriVikDetailFragment instance: HiltCalriVikDetailFragment asks the app's
 * component for it.
 */
public interface CalriVikDetailComponent {
    void inject(CalriVikDetailFragment fragment);
}
