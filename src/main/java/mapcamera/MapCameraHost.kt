package mapcamera

import androidx.lifecycle.MutableLiveData
import ui.components.custom.MapCamera

/**
 * A view model that moves a map's camera: it keeps the latest camera request, which the map
 * follows, and takes new ones through attach.
 */
interface MapCameraHost {
    val mapCamera: MutableLiveData<MapCamera>

    fun attach(newMapMovement: MapCamera)
}
