package accountinfo;

import nl.dralara.ui.features.account.info.RentalInfoFragment;

/**
 * Injects dependencies into a given RentalInfoFragment instance: BaseAccountInfoFragment asks the app's
 * component for it.
 */
public interface AccountInfoPresenter_GeneratedInjector {
    void injectRentalInfoFragment(RentalInfoFragment fragment);
}
