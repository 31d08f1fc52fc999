package disturbances;

import nl.dralara.ui.features.disturbances.DisturbancesFragment;

/**
 * Injects dependencies into a given DisturbancesFragment instance (asked for by BaseDisturbancesFragment; the app's
 * component implements it).
 */
public interface DisturbancesPresenter_GeneratedInjector {
    void injectDisturbancesFragment(DisturbancesFragment fragment);
}
