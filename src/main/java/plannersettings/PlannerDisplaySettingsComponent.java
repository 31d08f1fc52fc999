package plannersettings;

import nl.dralara.ui.features.planner.settings.PlannerDisplaySettingsFragment;

/**
 * Injects dependencies into a given PlannerDisplaySettingsFragment instance: PlannerDisplaySettingsHiltFragment asks the app's
 * component for it.
 */
public interface PlannerDisplaySettingsComponent {
    void injectPlannerDisplaySettingsFragment(PlannerDisplaySettingsFragment fragment);
}
