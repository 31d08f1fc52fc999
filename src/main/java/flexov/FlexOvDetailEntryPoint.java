package flexov;

import nl.dralara.ui.features.rental.detail.flexov.FlexOvDetailFragment;

/**
 * Injects dependencies into a given FlexOvDetailFragment instance: HiltFlexOvDetailFragment asks the app's
 * component for it.
 */
public interface FlexOvDetailEntryPoint {
    void injectFlexOvDetailFragment(FlexOvDetailFragment fragment);
}
