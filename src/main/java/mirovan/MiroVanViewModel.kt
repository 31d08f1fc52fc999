/*
 * Turns a picked Android Address into a view state and a looked-up map location, and relays map
 * camera moves. setAddress checks the address and posts it to addressFlow, and viewStateLiveData
 * pairs it with messageFlow. selectedLocationLiveData takes each changed non-null address,
 * searches the repository for one address match, and emits a MapSelectLocation or posts an error
 * message. moveTo and moveToBounds go through attach into mapMovements, and getViewModelStore
 * returns those moves with nulls and repeats removed.
 */
package mirovan

import android.location.Address
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.android.util.filterNotNull
import app.android.util.peek
import app.android.util.switchMapLatest
import app.android.util.pairWith
import app.android.util.toLatLngBounds
import app.android.util.withLoadingSignal
import app.journey.LocationRepository
import app.journey.LocationType
import app.platform.ResourceService
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.launch
import nl.dralara.R
import nl.dralara.domain.Result
import nl.dralara.services.api.model.ApiNormalLocation
import nl.dralara.ui.features.mirovan.MapSelectLocation
import ui.components.custom.ComponentHost
import ui.components.custom.MapCamera

class MiroVanViewModel(private val locationService: LocationRepository, private val resourceService: ResourceService) : ViewModel(), ComponentHost
{
    
    private val mapMovements = MutableLiveData<MapCamera?>()
    private val loadingSignal = MutableLiveData<Unit?>(null)
    private val addressFlow = MutableLiveData<android.location.Address?>(null)
    private val messageFlow = MutableLiveData<String?>(null)
    val visible = MutableLiveData(true)
    // filterNotNull drops null cameras, and distinctUntilChanged skips a camera equal to the
    // previous one.
    private val mapMovementLiveData = mapMovements.map { it }.filterNotNull().distinctUntilChanged()
    
    // Android Address fields map as thoroughfare to streetName, featureName to streetNumber,
    // postalCode to zipCode and locality to city.
    val viewStateLiveData = addressFlow.pairWith(messageFlow).map { (address, message) ->
        MiroVanViewState(address?.run { SelectMapAddress(thoroughfare, featureName, postalCode, locality) }, message)
    }
    
    // A new message re-emits the view state with the same address; only a changed address or a new
    // loading signal starts a search.
    val selectedLocationLiveData = viewStateLiveData
        .map { it.address }
        .distinctUntilChanged()
        .filterNotNull()
        .withLoadingSignal(loadingSignal)
        .switchMapLatest(viewModelScope) { address ->
            val foundLocation = locationService
                .searchLocations(address.fullAddress, listOf(LocationType.Address), 1)
                .firstOrNull()?.locations?.firstOrNull() as ApiNormalLocation?
            when {
                // No match found: clear the loading signal, post the error message and emit null.
                foundLocation == null -> {
                    loadingSignal.postValue(null)
                    messageFlow.postValue(resourceService.formatString(R.string.map_errorVisitedNoStreetNumber))
                    null
                }
                
                // A match counts only if its place text contains the picked city. For example,
                // city "Plaatsnaam" needs a place containing "Plaatsnaam"; any other match gets
                // the same error as no match.
                foundLocation.place?.contains(address.city) == true -> MapSelectLocation(foundLocation)
                else -> {
                    loadingSignal.postValue(null)
                    messageFlow.postValue(resourceService.formatString(R.string.map_errorVisitedNoStreetNumber))
                    null
                }
            }
        }
        .peek { result ->
            if (result is Result.Error)
                // An error result from the search also shows the no-street-number message.
                messageFlow.postValue(resourceService.formatString(R.string.map_errorVisitedNoStreetNumber))
        }
    
    override fun attach(newMapMovement: MapCamera)
    {
        mapMovements.postValue(newMapMovement)
    }
    
    override fun getViewModelStore(): LiveData<MapCamera>
    {
        return mapMovementLiveData
    }
    
    // true posts Unit and false posts null into loadingSignal, which the search chain reads
    // through withLoadingSignal.
    fun setLoading(loading: Boolean) = viewModelScope.launch {
        loadingSignal.postValue(if (loading) Unit else null)
    }
    
    fun moveToBounds(latLngList: List<LatLng>)
    {
        // toLatLngBounds can return null, and then no camera move is posted.
        latLngList.toLatLngBounds()?.let { latLngBounds ->
            attach(
                MapCamera.CameraBounds(
                    bounds = latLngBounds
                )
            )
        }
    }
    
    fun moveTo(latLng: LatLng, zoomLevel: Float = 15f)
    {
        attach(MapCamera.CameraPosition(latLng, zoomLevel))
    }
    
    // A null address gives a view state with no address, and filterNotNull keeps the search from
    // running for it.
    fun clearSelection()
    {
        setAddress(null)
        showMessage(null)
    }
    
    fun showMessage(message: String?) = viewModelScope.launch {
        messageFlow.postValue(message)
    }
    
    fun setAddress(address: android.location.Address? = null) = viewModelScope.launch {
        if (address != null)
        {
            // Rejects an address missing any of the four fields, or one whose thoroughfare equals
            // its featureName. For example, "Main" and "Main" is rejected; the earlier address
            // then stays in place and only the message changes.
            if (address.thoroughfare == null || address.featureName == null || address.postalCode == null || address.locality == null || address.thoroughfare == address.featureName)
            {
                showMessage(resourceService.formatString(R.string.map_errorNoCompleteAddress))
                return@launch
            }
        }
        // Clears any earlier message first, so the new state does not resolve to Error.
        showMessage(null)
        addressFlow.postValue(address)
    }
}
