package info;

import nl.dralara.ui.features.settings.SettingsFragment;

/**
 * Injects dependencies into a given SettingsFragment instance (asked for by HiltSettingsFragment; the app's
 * component implements it).
 */
public interface SettingsComponent {
    void inject(SettingsFragment fragment);
}
