package ui.components.custom;

import androidx.lifecycle.LiveData;

/**
 * Hosts take a MapCamera through attach and hand out the camera moves to the map as LiveData.
 */
public interface ComponentHost {
    void attach(MapCamera mapCamera);

    LiveData<MapCamera> getViewModelStore();
}
