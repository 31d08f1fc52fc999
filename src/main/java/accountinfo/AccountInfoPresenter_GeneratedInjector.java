package accountinfo;

import nl.dralara.ui.features.account.info.RentalInfoFragment;

/**
 * Injects dependencies into a given RentalInfoFragment instance (asked for by BaseAccountInfoFragment; the app's
 * component implements it).
 */
public interface AccountInfoPresenter_GeneratedInjector {
    void injectRentalInfoFragment(RentalInfoFragment fragment);
}
