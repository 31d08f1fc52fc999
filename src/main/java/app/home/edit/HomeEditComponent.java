/*
 * Injection contract whose single method injects into a HomeEditFragment.
 */
package app.home.edit;

import nl.dralara.ui.features.home.edit.HomeEditFragment;

public interface HomeEditComponent {
    void inject(HomeEditFragment fragment);
}
