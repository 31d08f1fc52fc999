package accountinfo;

import nl.dralara.ui.features.account.info.AccountInfoInputPagerFragment;

/**
 * Injects dependencies into a given AccountInfoInputPagerFragment instance (asked for by BaseAccountInfoInputPagerFragment; the app's
 * component implements it).
 */
public interface AccountInfoInputPagerPresenter_GeneratedInjector {
    void injectAccountInfoInputPagerFragment(AccountInfoInputPagerFragment fragment);
}
