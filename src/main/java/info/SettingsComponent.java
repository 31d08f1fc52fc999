package info;

import nl.dralara.ui.features.settings.SettingsFragment;

/**
 * Injects dependencies into a given SettingsFragment instance: HiltSettingsFragment asks the app's
 * component for it.
 */
public interface SettingsComponent {
    void inject(SettingsFragment fragment);
}
