package calamity;

import nl.dralara.ui.features.calamity.CalamityDetailFragment;

/**
 * Injects dependencies into a given CalamityDetailFragment instance: BaseCalamityDetailFragment asks the app's
 * component for it.
 */
public interface CalamityDetailPresenter_GeneratedInjector {
    void injectCalamityDetailFragment(CalamityDetailFragment fragment);
}
