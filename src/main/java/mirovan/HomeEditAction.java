package mirovan;

import nl.dralara.ui.features.mirovan.MiroVanFragment;

/**
 * Injects dependencies into a given MiroVanFragment instance (asked for by HiltMiroVanFragment; the app's
 * component implements it).
 */
public interface HomeEditAction {
    void inject(MiroVanFragment fragment);
}
