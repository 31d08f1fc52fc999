package selectshared;

import nl.dralara.ui.features.planner.select_shared.NortaLioFragment;

/**
 * Injects dependencies into a given NortaLioFragment instance (asked for by NortaLioHiltFragment; the app's
 * component implements it).
 */
public interface SelectSharedVehicleComponent {
    void injectNortaLioFragment(NortaLioFragment fragment);
}
