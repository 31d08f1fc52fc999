package ui.components.custom;

import androidx.lifecycle.ViewModelStore;

/**
 * Hosts take a MapCamera through attach and supply the store separately.
 */
public interface ComponentHost {
    void attach(MapCamera mapCamera);

    ViewModelStore getViewModelStore();
}
