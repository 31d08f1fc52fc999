package mapcamera

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ui.components.custom.ComponentHost
import ui.components.custom.MapCamera

/**
 * A view model that moves a map's camera: it keeps the latest camera request, which the map
 * follows (components.NTGoogleMap reads it as the ComponentHost's camera moves), and takes new
 * ones through attach.
 */
interface MapCameraHost : ComponentHost {
    val mapCamera: MutableLiveData<MapCamera>

    override fun attach(newMapMovement: MapCamera)

    override fun getViewModelStore(): LiveData<MapCamera> = mapCamera
}
