/*
 * Shows one journey leg as a horizontal pager of segments above a map. onViewReady loads the leg
 * arguments into LegViewModel, fixes the pager height from a measured placeholder page and starts
 * loadMap. loadMap waits until the map container has a non-zero width, then attaches an
 * OpenStreetMap or Google map helper depending on the service flag. Once the map is attached,
 * setupMap styles it and observes the leg. On success, setupPager draws the whole route, moves the
 * camera to the current segment and follows page changes, reporting each selected index to the
 * view model. The map container starts transparent and fades in from showOverview, which also
 * hides the loader.
 */
package nl.dralara.journey.ui.leg

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.google.android.gms.maps.GoogleMapOptions
import databinding.FragmentLegDetailBinding
import databinding.LegMeasureBinding
import delegate.FragmentDelegate
import extensions.onPageSelected
import extensions.take
import extensions.viewSize
import javax.inject.Inject
import leg.ActionRequiredFactory
import leg.Leg
import leg.LegArgs
import leg.LegSegment
import map.CameraAnimation
import map.MapDirections
import map.MapHelper
import map.MapTag
import nl.dralara.R
import nl.dralara.commons.utils.extensions.clearViewPagerOnDestroyView
import nl.dralara.commons.utils.extensions.hideKeyboard
import nl.dralara.services.LocationPermission
import nl.dralara.services.OpenStreetMapService
import nl.dralara.services.SettingsPermissionsService
import nl.dralara.ui.map.GoogleMapHelper
import nl.dralara.ui.map.OpenStreetMapHelper
import nl.dralara.ui.util.DralaRaFragment
import platform.SystemService
import resource.Resource

class LegFragment : DralaRaFragment<FragmentLegDetailBinding>() {
    override val screenNameResId: Int = R.string.analytics_screen_journey_leg_detail

    @Inject
    lateinit var openStreetMapService: OpenStreetMapService

    @Inject
    lateinit var settingsPermissionsService: SettingsPermissionsService

    @Inject
    lateinit var systemService: SystemService

    /**
     * Created without locking; the first read is in onViewReady on the main thread.
     */
    val legViewModel: LegViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, viewModelFactory)[LegViewModel::class.java]
    }

    /**
     * Uses binding directly, so it may only be called while the view exists.
     */
    fun selectPage(legIndex: Int) {
        binding.legPager.currentItem = legIndex
    }

    override fun createBinding(inflater: LayoutInflater): FragmentLegDetailBinding {
        return FragmentLegDetailBinding.inflate(inflater)
    }

    override fun createDelegate(): FragmentDelegate = FragmentDelegate()

    /**
     * selectInitialPage is passed through loadMap and setupMap to setupPager, where it decides
     * whether the pager jumps to the leg's selected index.
     */
    override fun onViewReady(view: View, selectInitialPage: Boolean) {
        val legArgs: LegArgs by navArgs()
        legViewModel.load(legArgs)

        val paddingPx = resources.getDimensionPixelSize(R.dimen.fragment_leg_detail_padding_start)
        val paddingRemainingPx = resources.getDimensionPixelSize(R.dimen.fragment_leg_detail_padding_end)

        binding.legPager.apply {
            clearViewPagerOnDestroyView(this)

            // A fixed height taken from the placeholder measurement keeps every page the same
            // height, whatever the content of each segment.
            val lp = binding.legPager.layoutParams
            lp.height = measurePagerHeight()
            layoutParams = lp

            // With clipping off and two offscreen pages kept, neighbouring pages are drawn outside
            // the padding, so they can be visible at the sides.
            clipToPadding = false
            clipChildren = false
            offscreenPageLimit = 2
            // Shifts pages so the neighbouring pages peek in from the sides
            setPageTransformer { page, position ->
                val paddingReduction = if (systemService.isAccessibilityEnabled()) 0 else paddingPx
                // Example: paddingPx 16 and paddingRemainingPx 32. With accessibility off, the
                // reduction is 16, giving 16 + position × -32, so page 0 sits at 16 and page 1 at
                // -16. With it on, the reduction is 0, giving position × -16.
                page.translationX = paddingReduction + position * (paddingPx - paddingReduction - paddingRemainingPx)
            }
        }

        loadMap(selectInitialPage)

        binding.legMapLoader.apply {
            // The loader stays invisible for one second and then fades in.
            alpha = 0f
            animate().alpha(1f).setStartDelay(1000)
        }

        binding.backButton.setOnClickListener {
            hideKeyboard()
        }

        // Kept transparent until showOverview animates it to full alpha; on an error it stays
        // hidden.
        binding.legMapContainer.alpha = 0F
    }

    // Measures a page filled with multi-line placeholder text to size the pager
    private fun measurePagerHeight(): Int {
        val legMeasureBinding = LegMeasureBinding.inflate(layoutInflater).apply {
            track.text = "a\nb\nc\nd\ne\nf\ng"
            transportModel.text = "a\nb\nc\nd\ne\nf\ng"
            badge.text = "a\nb\nc\nd\ne\nf\ng"
            depart.text = "a\nb\nc\nd\ne\nf\ng"
            alertsContainer.isVisible = true
        }

        // UNSPECIFIED in both directions lets the placeholder take its full wrapped size. With
        // seven-line text in four fields and the alerts shown, it gives the tall page height used
        // for the pager.
        val unspecifiedMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        legMeasureBinding.root.measure(unspecifiedMeasureSpec, unspecifiedMeasureSpec)

        return legMeasureBinding.root.measuredHeight
    }

    /**
     * Only MapTag clicks are consumed, returning true and running the required action for the
     * tag's id; any other tag returns false.
     */
    private fun createTagClickHandler(): (Any) -> Boolean = { tag ->
        when (tag) {
            is MapTag -> {
                val actionRequired = ActionRequiredFactory.createActionRequired(tag.id)
                handleActionRequired(actionRequired)
                true
            }
            else -> false
        }
    }

    private fun setupPager(leg: Leg, map: MapHelper, selectInitialPage: Boolean) {
        showOverview(map, leg.directions)

        binding.legPager.apply {
            // The adapter only receives the segment count; the pages themselves are created from
            // this fragment.
            adapter = LegPagerAdapter(this@LegFragment, leg.segments.size)

            if (selectInitialPage) {
                setCurrentItem(leg.selectedIndex)
            }

            // Called directly because the page listener is registered only afterwards, so the
            // starting page also moves the camera and is reported to the view model.
            showLegOnMap(map, leg, currentItem)

            onPageSelected { page -> showLegOnMap(map, leg, page) }
        }
    }

    private fun computeMapPeekHeight(height: Int, width: Int): Int {
        val smallestDimension = if (height < width) height.toFloat() else width.toFloat()
        // Uses 10% of the smaller side: a 1200×800 container gives 800 × 0.1 = 80 px.
        return (smallestDimension * 0.1F).toInt()
    }

    private fun loadMap(selectInitialPage: Boolean) {
        val tagClickHandler = createTagClickHandler()

        // Waits until the map container has been laid out with a width
        val containerSize = binding.legMapContainer.viewSize()
        // Emits only sizes whose width is above zero; take(1) then makes the map attach once, on
        // the first real layout.
        val laidOutContainer = MediatorLiveData<View>()
        laidOutContainer.addSource(containerSize) { container ->
            if (container != null && container.width > 0) {
                laidOutContainer.value = container
            }
        }

        laidOutContainer.take(1).observe(viewLifecycleOwner) { view ->
            if (view != null) {
                // The service flag picks the map implementation; both helpers call setupMap once
                // attached.
                if (openStreetMapService.isEnabled()) {
                    val helper = OpenStreetMapHelper()
                    helper.attachMap(this, binding.legMapContainer, tagClickHandler) { setupMap(helper, selectInitialPage) }
                } else {
                    val helper = GoogleMapHelper()
                    helper.attachMapView(this, binding.legMapContainer, GoogleMapOptions(), tagClickHandler) { setupMap(helper, selectInitialPage) }
                }
            }
        }
    }

    private fun showLegOnMap(map: MapHelper, leg: Leg, index: Int) {
        // An index outside the segments, for example with an empty list, returns without moving
        // the camera or notifying the view model.
        val stop = leg.segments.getOrNull(index) ?: return
        showStopOnMap(map, stop)
        legViewModel.selectSegment(index)
    }

    private fun showStopOnMap(map: MapHelper, stop: LegSegment) {
        // Read at call time, so the padding follows the container's current size.
        val peekHeight = computeMapPeekHeight(binding.legMapContainer.height, binding.legMapContainer.width)
        map.moveCameraToBounds(stop.bounds, peekHeight, CameraAnimation.Point)
        map.selectPolylineById(stop.polylineId)
    }

    private fun showOverview(map: MapHelper, mapDirections: MapDirections) {
        val peekHeight = computeMapPeekHeight(binding.legMapContainer.height, binding.legMapContainer.width)
        map.moveCameraToBounds(mapDirections.bounds, peekHeight, CameraAnimation.Fit)
        // bindingOrNull makes the fade-in and its end action do nothing if the view has been
        // destroyed before they run.
        bindingOrNull?.legMapContainer?.animate()?.alpha(1F)?.withEndAction {
            bindingOrNull?.legMapLoader?.isVisible = false
        }
        // clearPreviousRoute replaces any route drawn earlier, so repeated successes do not stack
        // routes.
        map.drawDirections(mapDirections, setCapsForRoute = true, clearPreviousRoute = true)
    }

    private fun setupMap(map: MapHelper, selectInitialPage: Boolean) {
        // The traffic setting depends on whether location permission is granted.
        val trafficEnabled = settingsPermissionsService.isGranted(LocationPermission.Location)
        map.setDefaultStyleAndListen(requireContext(), trafficEnabled)

        legViewModel.leg.observe(viewLifecycleOwner) { legOrError ->
            if (legOrError != null) {
                // Loading and Empty change nothing. Error shows the formatted message and hides
                // the loader, while the map container stays transparent.
                when (legOrError) {
                    is Resource.Success -> setupPager(legOrError.data, map, selectInitialPage)
                    is Resource.Error -> {
                        binding.legMapError.apply {
                            text = errorFormatter.format(legOrError.error).message
                            isVisible = true
                        }
                        binding.legMapLoader.isVisible = false
                    }
                    is Resource.Loading -> Unit
                    is Resource.Empty -> Unit
                }
            }
        }
    }
}
