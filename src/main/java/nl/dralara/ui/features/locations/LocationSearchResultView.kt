/*
 * Shows location search results as a list inside a frame, together with a content-state view and a
 * swipe-to-refresh container, all inflated from one layout binding. A caller first calls bind to
 * attach the list to a fragment and an Epoxy controller and to route both retry actions to one
 * listener. Later calls to updateVisibility show or hide the view and, when it is shown, hand the
 * content-state view to the caller so it can start observing locations.
 */
package nl.dralara.ui.features.locations

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.e_2
import databinding.LocationSearchResultBinding
import nl.dralara.ui.components.deprecated_view.ContentState
import nl.dralara.utils.extensions.attachRecyclerView

class LocationSearchResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), e_2 {

    /**
     * Inflated with attachToRoot set to true, so the layout's views become children of this frame
     * as soon as it is constructed.
     */
    private val binding = LocationSearchResultBinding.inflate(LayoutInflater.from(context), this, true)

    private val locationContentError get() = binding.locationContentError
    private val locationSuggestions get() = binding.locationSuggestions
    private val locationSwipeRefresh get() = binding.locationSwipeRefresh

    fun bind(
        fragment: Fragment,
        locationsController: LocationsEpoxyController,
        listener: RetryListener,
        hidden: Boolean = false
    ) {
        fragment.attachRecyclerView(locationSuggestions)
        locationSuggestions.setController(locationsController)
        // The error view's retry and the swipe-to-refresh gesture both call the same
        // listener.retry.
        locationContentError.setOnRetryListener { listener.retry() }
        locationSwipeRefresh.setOnRefreshListener { listener.retry() }
        visibility = if (hidden) View.GONE else View.VISIBLE
    }

    fun updateVisibility(visible: Boolean, onStartObservingLocations: (ContentState) -> Unit) {
        visibility = if (visible) VISIBLE else GONE
        // The check reads visibility after it is set, so the callback runs only when the view is
        // shown; a hidden view never starts observing.
        if (visibility != GONE) onStartObservingLocations(locationContentError)
    }

    /**
     * Returns the same view that updateVisibility passes to its callback.
     */
    fun getContentState(): ContentState = locationContentError
}
