package planner;

import nl.dralara.ui.features.planner.PlannerFragment;

/**
 * Injects dependencies into a given PlannerFragment instance (asked for by PlannerBaseHiltFragment; the app's
 * component implements it).
 */
public interface PlannerComponent {
    void injectPlannerFragment(PlannerFragment fragment);
}
