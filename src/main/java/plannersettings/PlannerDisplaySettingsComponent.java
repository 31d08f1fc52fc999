package plannersettings;

import nl.dralara.ui.features.planner.settings.PlannerDisplaySettingsFragment;

/**
 * Injects dependencies into a given PlannerDisplaySettingsFragment instance (asked for by PlannerDisplaySettingsHiltFragment; the app's
 * component implements it).
 */
public interface PlannerDisplaySettingsComponent {
    void injectPlannerDisplaySettingsFragment(PlannerDisplaySettingsFragment fragment);
}
