package disturbances;

import nl.dralara.ui.features.disturbances.DisturbanceDetailFragment;

/**
 * Injects dependencies into a given DisturbanceDetailFragment instance: BaseDisturbanceDetailFragment asks the app's
 * component for it.
 */
public interface DisturbanceDetailPresenter_GeneratedInjector {
    void injectDisturbanceDetailFragment(DisturbanceDetailFragment fragment);
}
