package ui.components.custom;

import androidx.lifecycle.E_2;

/**
 * Hosts take a MapCamera through attach and supply the store separately.
 */
public interface ComponentHost {
    void attach(MapCamera mapCamera);

    E_2 getViewModelStore();
}
