package homeeditroute;

import nl.dralara.ui.features.home.edit.route.BaseUserRouteFragment;

/**
 * Injects dependencies into a given BaseUserRouteFragment instance (asked for by BaseHomeEditRouteFragment; the app's
 * component implements it).
 */
public interface RouteEditPresenter_GeneratedInjector {
    void injectBaseUserRouteFragment(BaseUserRouteFragment fragment);
}
