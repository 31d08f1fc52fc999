package mirovan;

import nl.dralara.ui.features.mirovan.MiroVanFragment;

/**
 * Injects dependencies into a given MiroVanFragment instance: HiltMiroVanFragment asks the app's
 * component for it.
 */
public interface HomeEditAction {
    void inject(MiroVanFragment fragment);
}
