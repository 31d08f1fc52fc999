package selectshared;

import nl.dralara.ui.features.planner.select_shared.NortaLioFragment;

/**
 * Injects dependencies into a given NortaLioFragment instance: NortaLioHiltFragment asks the app's
 * component for it.
 */
public interface SelectSharedVehicleComponent {
    void injectNortaLioFragment(NortaLioFragment fragment);
}
