package disturbances;

import nl.dralara.ui.features.disturbances.DisturbanceDetailFragment;

/**
 * Injects dependencies into a given DisturbanceDetailFragment instance (asked for by BaseDisturbanceDetailFragment; the app's
 * component implements it).
 */
public interface DisturbanceDetailPresenter_GeneratedInjector {
    void injectDisturbanceDetailFragment(DisturbanceDetailFragment fragment);
}
