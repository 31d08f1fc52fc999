package calrivik;

import nl.dralara.ui.features.ticketing.shop.CalriVikDetailFragment;

/**
 * Injects dependencies into a given CalriVikDetailFragment instance (asked for by HiltCalriVikDetailFragment; the app's
 * component implements it).
 */
public interface CalriVikDetailComponent {
    void inject(CalriVikDetailFragment fragment);
}
