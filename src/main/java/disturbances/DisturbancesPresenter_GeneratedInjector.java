package disturbances;

import nl.dralara.ui.features.disturbances.DisturbancesFragment;

/**
 * Injects dependencies into a given DisturbancesFragment instance: BaseDisturbancesFragment asks the app's
 * component for it.
 */
public interface DisturbancesPresenter_GeneratedInjector {
    void injectDisturbancesFragment(DisturbancesFragment fragment);
}
