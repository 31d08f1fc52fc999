package planner;

import nl.dralara.ui.features.planner.PlannerFragment;

/**
 * Injects dependencies into a given PlannerFragment instance: PlannerBaseHiltFragment asks the app's
 * component for it.
 */
public interface PlannerComponent {
    void injectPlannerFragment(PlannerFragment fragment);
}
