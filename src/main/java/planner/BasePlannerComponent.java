package planner;

import nl.dralara.ui.features.planner.BasePlannerFragment;

/**
 * Injects dependencies into a given BasePlannerFragment instance (asked for by PlannerHiltFragment; the app's
 * component implements it).
 */
public interface BasePlannerComponent {
    void injectBasePlannerFragment(BasePlannerFragment fragment);
}
