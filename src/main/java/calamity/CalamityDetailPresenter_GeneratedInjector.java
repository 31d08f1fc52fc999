package calamity;

import nl.dralara.ui.features.calamity.CalamityDetailFragment;

/**
 * Injects dependencies into a given CalamityDetailFragment instance (asked for by BaseCalamityDetailFragment; the app's
 * component implements it).
 */
public interface CalamityDetailPresenter_GeneratedInjector {
    void injectCalamityDetailFragment(CalamityDetailFragment fragment);
}
