/*
 * Contract for supplying dependencies to an existing HomeFragment instance.
 */
package app.home;

import nl.dralara.ui.features.home.HomeFragment;

public interface HomeFragmentInjector {
    void injectHomeFragment(HomeFragment fragment);
}
