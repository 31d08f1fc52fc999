package homeeditroute;

import nl.dralara.ui.features.home.edit.route.BaseUserRouteFragment;

/**
 * Injects dependencies into a given BaseUserRouteFragment instance: BaseHomeEditRouteFragment asks the app's
 * component for it.
 */
public interface RouteEditPresenter_GeneratedInjector {
    void injectBaseUserRouteFragment(BaseUserRouteFragment fragment);
}
