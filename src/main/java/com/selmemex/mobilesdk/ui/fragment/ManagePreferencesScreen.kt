/*
 * Hosts a two-page ViewPager (purposes at index 0, vendors at index 1), styles its two tab labels
 * from ConsentManager settings, and slides a shared indicator under the active tab. onViewCreated
 * styles the views first and then calls setupUi, which wires the pager listener, adapter, page
 * fragments and tab clicks. The public methods forward navigation, acceptance and back events to a
 * page fragment looked up by index through adapter.fragmentAt. A purpose-details request that
 * arrives before the pager exists is parked in purposeDetails and replayed at the end of setupUi.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.selmemex.mobilesdk.R
import adapters.PreferencesPagerAdapter
import consent.ConsentManager
import styling.applyAccentColor
import styling.applyBackgroundColor
import styling.applyFont
import styling.applyTextColor

class ManagePreferencesScreen : BaseFragment() {

    /**
     * Pending request, set only by waitAndGoToPurposeDetails when the pager is missing and cleared
     * by goToPurposeDetails once it has been dispatched.
     */
    private var purposeDetails: PurposeDetails? = null
    /**
     * Null until setupUi runs, so every forwarding method before then finds no page and does
     * nothing (the back methods return false).
     */
    private var adapter: PreferencesPagerAdapter? = null
    /**
     * Index order is the page order: the tab handlers and the notify methods assume 0 is
     * PurposesParentScreen and 1 is VendorsParentScreen.
     */
    private val fragmentList: MutableList<BaseFragment> = ArrayList()

    /**
     * Each block runs only when its ConsentManager value is non-null; a missing block leaves the
     * layout's own styling in place.
     */
    private fun applyVariables() {
        ConsentManager.uiConfig?.let { uiConfig ->
            view?.findViewById<View>(R.id.pmMpTabLayout)?.applyBackgroundColor(uiConfig.backgroundColor)
            view?.findViewById<TextView>(R.id.pmVendorTab)?.applyTextColor(uiConfig.paragraphFontColor)
            view?.findViewById<TextView>(R.id.pmVendorTab)?.applyAccentColor(uiConfig.accentFontColor)
            view?.findViewById<TextView>(R.id.pmPurposeTab)?.applyTextColor(uiConfig.paragraphFontColor)
            view?.findViewById<TextView>(R.id.pmPurposeTab)?.applyAccentColor(uiConfig.accentFontColor)
            view?.findViewById<View>(R.id.pmTabIndicator)?.applyBackgroundColor(uiConfig.accentFontColor)
        }
        ConsentManager.localization?.let { localization ->
            view?.findViewById<TextView>(R.id.pmPurposeTab)?.text = localization.purposes
            view?.findViewById<TextView>(R.id.pmPurposeTab)?.contentDescription = localization.accessibilityPurposeList ?: ""
            view?.findViewById<TextView>(R.id.pmVendorTab)?.text = localization.vendors
            view?.findViewById<TextView>(R.id.pmVendorTab)?.contentDescription = localization.accessibilityVendorList ?: ""
        }

        // The font comes from configuration.uiConfig, a different source from the
        // ConsentManager.uiConfig used for the colours above.
        ConsentManager.configuration?.uiConfig?.globalUiConfig?.let {
            view?.findViewById<TextView>(R.id.pmPurposeTab)?.applyFont(it.androidCustomFont?.androidBoldFontName ?: "")

            view?.findViewById<TextView>(R.id.pmVendorTab)?.applyFont(it.androidCustomFont?.androidBoldFontName ?: "")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Styling runs before setupUi, so any pending purpose details replayed at the end of
        // setupUi open on an already styled screen.
        applyVariables()
        setupUi()
    }

    /**
     * Moves only the indicator's x to the tab's x over 100 ms; the indicator's width is not
     * changed.
     */
    private fun selectTab(view: View) {
        view.let {
            ObjectAnimator.ofFloat(
                this.view?.findViewById<View>(R.id.pmTabIndicator),
                "x",
                it.x
            ).apply {
                duration = 100
                start()
            }
        }
    }

    private fun setupUi() {
        // onPageScrolled fires repeatedly during a swipe with position set to the leftmost visible
        // page, so while swiping from page 0 to page 1 the indicator stays under the purpose tab
        // until page 1 fills the screen. Each call starts a new animator.
        view?.findViewById<ViewPager>(R.id.vpManagePreferences)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                when (position) {
                    0 -> {
                        view?.findViewById<TextView>(R.id.pmPurposeTab)?.let { selectTab(it) }
                    }
                    1 -> {
                        view?.findViewById<TextView>(R.id.pmVendorTab)?.let { selectTab(it) }
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
            }
        })
        adapter = PreferencesPagerAdapter(requireFragmentManager())
        view?.findViewById<ViewPager>(R.id.vpManagePreferences)?.adapter = adapter

        // Clearing first keeps the list at exactly two entries if setupUi runs again for a
        // recreated view.
        fragmentList.clear()
        fragmentList.add(PurposesParentScreen())
        fragmentList.add(VendorsParentScreen())
        adapter?.setFragments(fragmentList)

        view?.findViewById<TextView>(R.id.pmPurposeTab)?.setOnClickListener {
            // The page index is set and then read back; if the pager is missing, the fallback 0
            // still selects the purposes page, and the cast makes the call a no-op for any other
            // fragment type.
            view?.findViewById<ViewPager>(R.id.vpManagePreferences)?.currentItem = 0
            (adapter?.fragmentAt(view?.findViewById<ViewPager>(R.id.vpManagePreferences)?.currentItem
                ?: 0) as? PurposesParentScreen)?.startingState()
        }

        view?.findViewById<TextView>(R.id.pmVendorTab)?.setOnClickListener {
            view?.findViewById<ViewPager>(R.id.vpManagePreferences)?.currentItem = 1
            (adapter?.fragmentAt(view?.findViewById<ViewPager>(R.id.vpManagePreferences)?.currentItem
                ?: 1) as? VendorsParentScreen)?.startingState()
        }

        // Replays a request stored before the view existed, now that the adapter and its pages are
        // in place.
        purposeDetails?.let { goToPurposeDetails(it.id, it.listOf, it.position) }
    }

    fun setTabIndicator(isPurposeTab: Boolean) {
        // view!! throws if this is called while the fragment has no view.
        selectTab(view!!.findViewById<TextView>(if (isPurposeTab) R.id.pmPurposeTab else R.id.pmVendorTab))
    }

    /**
     * The pager's presence is the readiness test: with it, the request is dispatched now; without
     * it, the request waits for setupUi.
     */
    fun waitAndGoToPurposeDetails(id: Int, listOf: Int, position: Int) {
        if (view?.findViewById<ViewPager>(R.id.vpManagePreferences) != null) {
            goToPurposeDetails(id, listOf, position)
        } else {
            purposeDetails = PurposeDetails(id, listOf, position)
        }
    }

    /**
     * The request goes to whichever page is current; a current item other than 0 or 1, or a
     * missing pager, dispatches nothing, yet the indicator still moves to the purpose tab and the
     * pending request is cleared.
     */
    fun goToPurposeDetails(id: Int, listOf: Int, position: Int) {
        if (view?.findViewById<ViewPager>(R.id.vpManagePreferences)?.currentItem == 0){
            (adapter?.fragmentAt(view?.findViewById<ViewPager>(R.id.vpManagePreferences)?.currentItem
                ?: 0) as? PurposesParentScreen)?.goToPurposeDetails(id, listOf, position)
        } else if (view?.findViewById<ViewPager>(R.id.vpManagePreferences)?.currentItem == 1){
            (adapter?.fragmentAt(view?.findViewById<ViewPager>(R.id.vpManagePreferences)?.currentItem
                ?: 1) as? VendorsParentScreen)?.goToPurposeDetails(id, listOf, position)
        }
        view?.findViewById<TextView>(R.id.pmPurposeTab)?.let { selectTab(it) }
        purposeDetails = null
    }

    /**
     * Any current item other than 0, including a null from a missing pager, takes the else branch
     * and looks up index 1.
     */
    fun goToVendorDetails(id: Int, position: Int) {
        if (view?.findViewById<ViewPager>(R.id.vpManagePreferences)?.currentItem == 0) {
            (adapter?.fragmentAt(view?.findViewById<ViewPager>(R.id.vpManagePreferences)?.currentItem
                ?: 0) as? PurposesParentScreen)?.goToVendorDetails(id, position)
        } else {
            (adapter?.fragmentAt(view?.findViewById<ViewPager>(R.id.vpManagePreferences)?.currentItem
                ?: 1) as? VendorsParentScreen)?.goToVendorDetails(id, position)
        }
        selectTab(view!!.findViewById<TextView>(R.id.pmVendorTab))
    }

    override fun getLayout(): Int {
        return R.layout.lr_privacy_manager_fragment_manage_preferences
    }

    /**
     * Returns 0 when the view or the pager is missing, the same as the purposes page.
     */
    fun getCurrentPage(): Int {
        return view?.findViewById<ViewPager>(R.id.vpManagePreferences)?.currentItem ?: 0
    }

    fun changeSide(side: Int) {
        view?.findViewById<ViewPager>(R.id.vpManagePreferences)?.setCurrentItem(side, true)
    }

    /**
     * Uses a fixed index, so the purposes page is notified whichever page is currently shown.
     */
    fun onPurposeAcceptedNotifyPurposeListScreen(id: Int?, listOf: Int?) {
        (adapter?.fragmentAt(0) as? PurposesParentScreen)?.onPurposeAcceptedNotifyPurposeListScreen(id, listOf)
    }

    fun onPurposeAcceptedNotifyVendorListScreen(id: Int?, listOf: Int?) {
        (adapter?.fragmentAt(1) as? VendorsParentScreen)?.onPurposeAcceptedNotifyVendorListScreen(id, listOf)
    }

    fun onVendorAcceptedNotifyPurposeListScreen(id: Int?) {
        (adapter?.fragmentAt(0) as? PurposesParentScreen)?.onVendorAcceptedNotifyPurposeListScreen(id)
    }

    fun onVendorAcceptedNotifyVendorListScreen(id: Int?) {
        (adapter?.fragmentAt(1) as? VendorsParentScreen)?.onVendorAcceptedNotifyVendorListScreen(id)
    }

    /**
     * Looks up the current page, so on the vendor page (index 1) the cast fails and the result is
     * false; a missing adapter also gives false.
     */
    fun goBackToPurposeList() : Boolean {
        return (adapter?.fragmentAt(view?.findViewById<ViewPager>(R.id.vpManagePreferences)?.currentItem
            ?: 0) as? PurposesParentScreen)?.goBackFromDetails() ?: false
    }

    /**
     * Mirrors goBackToPurposeList: it returns false whenever the current page is not
     * VendorsParentScreen, for example on page 0.
     */
    fun goBackToVendorList() : Boolean {
        return (adapter?.fragmentAt(view?.findViewById<ViewPager>(R.id.vpManagePreferences)?.currentItem
            ?: 1) as? VendorsParentScreen)?.goBackFromDetails() ?: false
    }

    // Purpose navigation requested before the pager view exists; replayed in setupUi.
    private data class PurposeDetails(
        val id: Int,
        val listOf: Int,
        val position: Int
    )
}
