/*
 * Keeps the map's constraints (center, zoom and movement method) in saved state, and reads
 * mapCenter, mapMovementMethod and currentZoom from them. Camera reports arrive through
 * setMapCenter and setZoomLevel, and mapConstraintsChanges pairs them, debounces them and marks
 * them MANUAL. GPS fixes from setPendingLocation flow through userLocation, gated by gpsError,
 * into mapCenterEvents. Programmatic moves go through applyMapConstraints, which calls the
 * onMapConstraintsChanged hook before storing.
 */
package app.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.android.util.FunctionObserver
import app.android.util.combineLatestPair
import app.android.util.combineWhenSubjectTrue
import app.android.util.combineLatest
import app.android.util.debounce
import app.android.util.filterByPredicate
import app.android.util.filterNotNull
import app.android.util.isWithin
import app.android.util.liveDataOf
import app.android.util.mapSuccess
import app.android.util.roundTo
import app.directions.MapListener
import app.timer.IntervalTimerRetriever
import com.google.android.gms.maps.model.LatLng
import java.time.Duration
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.Result
import nl.dralara.services.library.current_location.CurrentLocationService
import nl.dralara.ui.components.deprecated_view.DeprecatedViewActionCallback
import nl.dralara.ui.features.rental.main.MapConstraints

abstract class MapViewModel(
  savedState: SavedStateHandle,
  private val currentLocationService: CurrentLocationService,
  mapMovementFocus: IntervalTimerRetriever? = null
) : ViewModel(), MapStateListener, MapListener, DeprecatedViewActionCallback {

  class CenterObserver(
    private val mediator: MediatorLiveData<LatLng?>,
    private val viewModel: MapViewModel
  ) : (LatLng?) -> Unit {
    override fun invoke(p1: LatLng?) {
      onCenterUpdated(p1)
    }

    fun onCenterUpdated(location: LatLng?) {
      location?.let {
        // A null mapCenter makes this expression null rather than true, so the first location is
        // always forwarded. Later locations pass only if they are not within 50.0 of the center.
        if (viewModel.mapCenter?.isWithin(it, 50.0) != true) {
          mediator.value = location
        }
      }
    }
  }

  class GpsObserver(
    private val mediator: MediatorLiveData<LatLng?>,
    private val viewModel: MapViewModel
  ) : (LatLng?) -> Unit {
    override fun invoke(p1: LatLng?) {
      onGpsLocationChanged(p1)
    }

    /**
     * The movement method is read at each emission, so once a MANUAL or LOCATION move is stored,
     * new fixes stop reaching mapCenterEvents.
     */
    fun onGpsLocationChanged(it: LatLng?) {
      if (it != null && viewModel.isGpsOrUndefined) {
        mediator.value = it
      }
    }
  }

  open fun setLocationSearchActive(locationSearchActive: Boolean) {
    this@MapViewModel.locationSearchActive.value = locationSearchActive
  }

  open fun onMapConstraintsChanged(newMapConstraints: MapConstraints) {
    // nop
  }

  private var location: PlannerLocation? = null
  /**
   * These are keyed in SavedStateHandle, so center, zoom and constraints survive process
   * recreation.
   */
  private val mapMoved: MutableLiveData<LatLng> = savedState.getLiveData("ON_MAP_MOVED")
  private val zoomLevel: MutableLiveData<Double> = savedState.getLiveData("MAP_ZOOM_LEVEL")
  private val mapConstraints : MutableLiveData<MapConstraints?> = savedState.getLiveData("MAP_CONSTRAINTS")

  val locationSearchActive: MutableLiveData<Boolean> = savedState.getLiveData("IS_LOCATION_SEARCH_ACTIVE", false)
  protected val gpsError: MutableLiveData<Boolean?> = savedState.getLiveData<Boolean?>("IS_GPS_ERROR",null)
  protected val resetTrigger = MutableLiveData<Unit>()

  /**
   * 16.0 rounds above the 14.8 threshold in isZoomedOut, so default-zoom constraints are never
   * filtered out as zoomed out.
   */
  protected open val defaultZoom : Double = 16.0
  private val pendingLocation: MutableLiveData<LatLng?> = liveDataOf<LatLng?>(null)
  /**
   * gpsError starts as null and is filtered out, so no location passes until setGpsError or
   * clearGpsError has run. The flag is inverted, making "no GPS error" the true subject for
   * pendingLocation. Null and repeated locations are dropped.
   */
  protected val userLocation: LiveData<LatLng> = gpsError.filterNotNull().map { !it }
    .combineWhenSubjectTrue(pendingLocation)
    .filterNotNull()
    .distinctUntilChanged()

  open val isSearchingLocation: LiveData<Boolean> = locationSearchActive.map { it == true }

  // User locations away from the current map center, passed on only while the map follows GPS
  val mapCenterEvents: LiveData<LatLng?> = MediatorLiveData<LatLng?>().let { centerEvents ->
    centerEvents.addSource(userLocation, FunctionObserver(CenterObserver(centerEvents, this@MapViewModel)))
    // Only this outer mediator is exposed, so every location passes CenterObserver first and
    // GpsObserver second.
    MediatorLiveData<LatLng?>().apply {
      addSource(centerEvents, FunctionObserver(GpsObserver(this, this@MapViewModel)))
    }
  }

  /**
   * The filter reads the stored method at evaluation time, so nothing is emitted until constraints
   * with a non-UNDEFINED method exist. Every output is labelled MANUAL whatever actually moved the
   * camera.
   */
  val mapConstraintsChanges: LiveData<MapConstraints> = mapMoved.combineLatestPair(zoomLevel)
    .debounce(500)
    .filterByPredicate { mapMovementMethod != MapMovementMethod.UNDEFINED }
    .map {
      MapConstraints(
        mapCenter = it.first,
        zoomLevel = it.second,
        mapMovementMethod = MapMovementMethod.MANUAL
      )
    }
    .distinctUntilChanged()

  /**
   * Re-evaluates on each constraints change and on each value from mapMovementFocus (a fixed 0
   * without it). For example, zoom 14.7 yields null and 16.0 passes the constraints through.
   */
  val zoomFilteredConstraints: LiveData<MapConstraints?> = mapConstraints.combineLatest(
      mapMovementFocus?.toLiveData(
        viewModelScope,
        Duration.ofMinutes(1)
      ) ?: MutableLiveData(0)
    ).map { constraints ->
      if (constraints != null && !isZoomedOut(constraints.zoomLevel)) constraints else null
    }

  protected val mapConstraintsLiveData: MutableLiveData<MapConstraints?>
    get() = mapConstraints

  /**
   * Also true before any constraints are stored, since the method then falls back to UNDEFINED.
   */
  protected open val isGpsOrUndefined: Boolean
    get() = mapMovementMethod == MapMovementMethod.GPS ||
        mapMovementMethod == MapMovementMethod.UNDEFINED

  protected val mapCenter: LatLng? get() = mapConstraints.value?.mapCenter
  protected val mapMovementMethod: MapMovementMethod
    get() = mapConstraints.value?.mapMovementMethod ?: MapMovementMethod.UNDEFINED
  protected val currentZoom get() = mapConstraints.value?.zoomLevel ?: defaultZoom
  protected val plannerLocation get() = location

  /**
   * Rounds to one decimal first, so 14.76 becomes 14.8 and is not zoomed out.
   */
  open fun isZoomedOut(zoom: Double) = zoom.roundTo(1) < 14.8

  override fun setMapCenter(newMapCenter: LatLng) {
    mapMoved.value = newMapCenter
  }

  /**
   * Events with isFromLocation become null without calling the callback, so location-driven moves
   * never produce an update.
   */
  fun <T : MapMovementEvent> mapMovementMessages(
    source: LiveData<out Result<T>?>,
    onMapMovementMessage: (T) -> MapMovementUpdate?
  ): LiveData<MapMovementUpdate?> = source.mapSuccess {
      if (it.isFromLocation) null else onMapMovementMessage(it)
    }

  /**
   * Returns true only when an active search was actually closed, letting the caller tell whether
   * the action was consumed.
   */
  open fun dismissLocationSearch(): Boolean {
    return if (locationSearchActive.value == true) {
      setLocationSearchActive(false)
      true
    } else {
      false
    }
  }

  /**
   * Re-stores the same constraints, so the hook runs again and observers receive the value once
   * more.
   */
  fun reapplyMapConstraints() {
    mapConstraints.value?.let { applyMapConstraints(it) }
  }

  fun clearGpsError() {
    gpsError.value = false
  }

  fun setGpsError() {
    gpsError.value = true
  }

  fun setPendingLocation(newLocation: LatLng) {
    pendingLocation.value = newLocation
  }

  /**
   * Falls back to the stored center when no user location is known; if both are null nothing
   * moves, but resetTrigger still fires.
   */
  fun centerOnUserLocation() {
    (userLocation.value ?: mapCenter)?.let {
      updateMapCenter(it, MapMovementMethod.GPS)
    }
    onMapStateChanged()
  }

  fun centerOnGpsLocation(newLocation: LatLng) {
    updateMapCenter(newLocation, MapMovementMethod.GPS)
  }

  /**
   * The zoom is always reset to defaultZoom, discarding the current zoom.
   */
  fun updateMapCenter(newMapCenter: LatLng, mapMovementMethod: MapMovementMethod) {
    val newMapConstraints = MapConstraints(
      mapCenter = newMapCenter,
      zoomLevel = defaultZoom,
      mapMovementMethod = mapMovementMethod
    )
    applyMapConstraints(newMapConstraints)
  }

  override fun onMapStateChanged() {
    resetTrigger.value = Unit
  }

  /**
   * The hook runs before the store, so during it the mapCenter, mapMovementMethod and currentZoom
   * getters still return the previous constraints.
   */
  protected fun applyMapConstraints(newMapConstraints: MapConstraints) {
    onMapConstraintsChanged(newMapConstraints)
    mapConstraints.value = newMapConstraints
  }

  fun getCurrentLocation(): LiveData<LatLng> {
    return currentLocationService.getLocationLiveData()
  }

  /**
   * A null location clears the stored location and closes search, but leaves the current
   * constraints unchanged.
   */
  open fun setPlannerLocation(
    plannerLocation: PlannerLocation?
  ) {
    location = plannerLocation
    setLocationSearchActive(false)
    plannerLocation?.latLong?.let {
      applyMapConstraints(MapConstraints(
        mapCenter = it,
        zoomLevel = defaultZoom,
        mapMovementMethod = MapMovementMethod.LOCATION
      ))
    }
  }

  override fun show() {
    location = null
  }

  /**
   * With no stored center, constraints are always applied. A new center outside 50.0 is applied
   * whatever its zoom. Inside 50.0, it is applied only if it is also outside 0.1 and its zoom
   * differs from currentZoom. For example, a center 30 away at zoom 15 against 16.0 is applied,
   * and at zoom 16.0 it is ignored.
   */
  override fun updateMapConstraints(newMapConstraints: MapConstraints) {
    mapCenter?.let {
      if (!newMapConstraints.mapCenter.isWithin(it, 50.0)) {
        return@let
      }

      // Ignore updates near the current center that barely move it or keep the zoom level
      val unchanged = newMapConstraints.mapCenter.isWithin(it, .1) || (newMapConstraints.zoomLevel == currentZoom)
      if (unchanged) {
        return
      }
    }

    applyMapConstraints(newMapConstraints)
  }

  override fun hide() {
    setLocationSearchActive(true)
  }

  /**
   * Only feeds the debounced mapConstraintsChanges pipeline; stored constraints are not changed
   * here.
   */
  override fun setZoomLevel(zoomLevel: Double) {
    this@MapViewModel.zoomLevel.value = zoomLevel
  }

}
