package planner;

import nl.dralara.ui.features.planner.BasePlannerFragment;

/**
 * Injects dependencies into a given BasePlannerFragment instance: PlannerHiltFragment asks the app's
 * component for it.
 */
public interface BasePlannerComponent {
    void injectBasePlannerFragment(BasePlannerFragment fragment);
}
