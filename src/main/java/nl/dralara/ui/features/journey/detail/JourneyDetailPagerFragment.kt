/*
 * Shows a swipeable pager of journey detail pages, one for each id in the navigation arguments.
 * The adapter builds a JourneyDetailFragment for each position from those arguments. It flags the
 * page whose id equals the selected id. A page-change callback is registered in onViewReady and
 * removed in onDestroyView. Once the pager goes idle, it stores the settled journey id in
 * plannerTransitioningJourneyId, logs a screen view and, by comparing with currentPage, a swipe
 * direction. onReady passes on to the child page at currentPage, so currentPage must follow the
 * visible page.
 */
package nl.dralara.ui.features.journey.detail

import analytics.PageDirection
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import android.content.Context
import android.view.LayoutInflater
import di.DiApplication
import android.view.View
import nl.dralara.base.BindingFragment
import app.binding.ViewPagerBinding
import journey.detail.JourneyDetailPagerFragmentArgs
import nl.dralara.R
import nl.dralara.domain.plannerTransitioningJourneyId

class JourneyDetailPagerFragment : BindingFragment<ViewPagerBinding>() {
    private var pendingPage: Int? = null
    /**
     * Index of the page the pager last settled on; the callback compares against it to pick a
     * swipe direction, and onReady uses it to find the child page.
     */
    private var currentPage: Int = 0

    val args by navArgs<JourneyDetailPagerFragmentArgs>()

    private val pageChangeListener = PageChangeListener()

    /** No Hilt-style base: the base fragment's fields come from the app's component. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as DiApplication).appComponent.injectBaseFragment(this)
    }

    override fun createBinding(inflater: LayoutInflater): ViewPagerBinding {
        return ViewPagerBinding.inflate(inflater)
    }

    override val screenNameRes: Int? get() {
        return pendingPage
    }

    /**
     * Passes readiness only to the page at currentPage; if that page has not been created yet, the
     * safe cast gives null and nothing happens.
     */
    override fun onReady() {
        // FragmentStateAdapter tags its pages with "f" + position
        val current = childFragmentManager.findFragmentByTag("f$currentPage")
        (current as? JourneyDetailFragment)?.onReady()
    }

    override fun onViewReady(view: View, savedInstanceState: Boolean) {
        binding.pager.adapter = JourneyDetailPagerAdapter(this, args)
        binding.pager.registerOnPageChangeCallback(pageChangeListener)
        if (savedInstanceState) {
            // indexOfFirst gives -1 when the selected id is not in the list; currentPage then
            // starts at -1, so the first settled page counts as a Next swipe.
            val index = args.journeyIds.ids.indexOfFirst { it == args.selectedJourneyId }
            // Posting moves the jump to a later main-thread message, after the new adapter is set;
            // bindingOrNull skips it if the view was destroyed in between.
            binding.pager.post {
                bindingOrNull?.pager?.setCurrentItem(index, false)
            }
            currentPage = index
            analyticsService.logScreenView(R.string.screen_journeyDetail)
        }
    }

    override fun onDestroyView() {
        // Unregistering here stops the callback from reacting to a pager whose view is being torn
        // down.
        binding.pager.unregisterOnPageChangeCallback(pageChangeListener)
        super.onDestroyView()
    }

    private inner class PageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            val pager = bindingOrNull?.pager ?: return
            // Only act once the pager has settled on a page
            if (state != ViewPager2.SCROLL_STATE_IDLE) {
                return
            }
            val current = pager.currentItem
            // Guards the list read below, for example when the id list is empty and currentItem is
            // still 0.
            if (current !in args.journeyIds.ids.indices) {
                return
            }
            plannerTransitioningJourneyId = args.journeyIds.ids[current]
            analyticsService.logScreenView(R.string.screen_journeyDetail)
            // Moving from page 2 to 3 gives Next, and from 2 to 1 gives Previous; settling back on
            // 2 after a dropped drag gives null, so no swipe is logged.
            val direction = when {
                current > currentPage -> PageDirection.Next
                current < currentPage -> PageDirection.Previous
                else -> null
            }
            if (null != direction) {
                analyticsService.logSwipe(2132017281, direction)
            }
            // Set after the comparison, so the next settle is measured from this page.
            currentPage = current
        }
    }

    private inner class JourneyDetailPagerAdapter(
        fragment: Fragment,
        private val args: JourneyDetailPagerFragmentArgs
    ) : FragmentStateAdapter(fragment) {
        override fun createFragment(position: Int): Fragment {
            val id = args.journeyIds.ids[position]
            // Flags only pages whose id matches the selected id; if ids repeat, each match is
            // flagged.
            val selected = args.journeyIds.ids[position] == args.selectedJourneyId
            val options = args.plannerOptions
            val source = args.journeySource
            val shortId = args.shortId
            return JourneyDetailFragment.newInstance(
                JourneyDetailFragmentArgs(
                    position,
                    id,
                    selected,
                    source,
                    options,
                    shortId
                )
            )
        }

        override fun getItemCount(): Int {
            return args.journeyIds.ids.size
        }
    }
}
