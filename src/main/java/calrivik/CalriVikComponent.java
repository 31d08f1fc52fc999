package calrivik;

import nl.dralara.ui.features.ticketing.shop.CalriVikFragment;

/**
 * Injects dependencies into a given CalriVikFragment instance (asked for by HiltCalriVikFragment; the app's
 * component implements it).
 */
public interface CalriVikComponent {
    void inject(CalriVikFragment fragment);
}
