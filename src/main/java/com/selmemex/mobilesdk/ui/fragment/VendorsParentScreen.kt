/*
 * Hosts a three-tab navigator in this fragment's child fragment manager: tab 0 is the vendor list,
 * tab 1 vendor details and tab 2 purpose details. Opening a details screen switches to its tab,
 * raises currentTab as a depth counter and stores that screen's arguments in mapOfIds under the
 * new depth. Going back lowers the depth, picks the tab by the parity of the depth it leaves, and
 * replays the stored arguments into the screen now shown. After each backward step and on reset,
 * the purpose/vendor callback is told whether purpose details are visible.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.configuration.NavPairs
import com.ncapdevi.fragnav.FragNavController
import history.TabHistoryStrategy
import navigation.TabSwitchController
import navigation.TransactionOptions

internal class VendorsParentScreen : BaseFragment(), FragNavController.RootFragmentListener {

    private var navController: FragNavController? = null
    /**
     * Counts how many details screens deep the user is, not a tab index; 0 means the list is
     * shown.
     */
    private var currentTab = 0
    /**
     * Arguments of each opened details screen, keyed by the depth at which it was opened.
     */
    private var mapOfIds: MutableMap<Int, NavPairs> = mutableMapOf()

    /**
     * Each read builds new fragment instances, listed in tab order.
     */
    private val rootFragments: List<Fragment>
        get() = listOf(VendorsListScreen(), VendorsDetailsScreen(), PurposeDetailsScreen())

    private fun setupNavigation(savedInstanceState: Bundle?) {
        this.navController = FragNavController(
            childFragmentManager,
            R.id.pmFrameContainer
        ).apply {
            this.rootFragmentListener = this@VendorsParentScreen
            this.defaultTransactionOptions = TransactionOptions.newBuilder().build()
            this.fragmentHideStrategy = 2
            // The callback reads navController when it runs, which is after the assignment below
            // has completed.
            this.navigationStrategy = TabHistoryStrategy(object : TabSwitchController {
                override fun switchTab(tabIndex: Int, transactionOptions: TransactionOptions?) {
                    navController?.switchTab(tabIndex)
                }
            })
        }
        // Starts on the list tab, or restores the stacks when savedInstanceState holds them.
        this.navController?.initialize(0, savedInstanceState)
    }

    override fun getLayout() = R.layout.lr_privacy_manager_fragment_with_frame

    public override fun getRootFragment(index: Int): Fragment = rootFragments[index]

    override val numberOfRootFragments: Int
        get() = 3

    /**
     * Returns true while a details screen is still shown after the step, and false once the list
     * is reached or when nothing was open. Example: at depth 3 the odd branch sets depth 2, shows
     * tab 2 filled from mapOfIds[2] and drops mapOfIds[3].
     */
    fun goBackFromDetails(): Boolean {
        when {
            currentTab == 1 -> {
                currentTab -= 1
                navController?.switchTab(0)
                getPurposeVendorCallback().onPurposeDetailsVisible(false)
                return false
            }
            currentTab > 0 && currentTab % 2 == 0 -> {
                currentTab -= 1
                navController?.switchTab(1)
                mapOfIds[currentTab]?.let {
                    (navController?.currentFrag as? VendorsDetailsScreen)?.setData(
                        it.id ?: -1, it.position
                    )
                }
                mapOfIds.remove(currentTab + 1)
                getPurposeVendorCallback().onPurposeDetailsVisible(false)
                return true
            }
            currentTab % 2 == 1 -> {
                currentTab -= 1
                navController?.switchTab(2)
                mapOfIds[currentTab]?.let {
                    (navController?.currentFrag as? PurposeDetailsScreen)?.setData(it.id ?: -1,
                        it.listOf, it.position)
                }
                mapOfIds.remove(currentTab + 1)
                getPurposeVendorCallback().onPurposeDetailsVisible(true)
                return true
            }
            else -> return false
        }
    }

    fun goToPurposeDetails(id: Int, listOf: Int, position: Int) {
        // Switching first makes currentFrag the purpose screen that then receives setData.
        navController?.switchTab(2)
        // Pre-increment: from depth 0 the entry is stored under key 1.
        mapOfIds[++currentTab] = NavPairs(id, listOf, position)
        (navController?.currentFrag as? PurposeDetailsScreen)?.setData(id, listOf, position)
    }

    fun goToVendorDetails(id: Int, position: Int) {
        navController?.switchTab(1)
        mapOfIds[++currentTab] = NavPairs(id, null, position)
        (navController?.currentFrag as? VendorsDetailsScreen)?.setData(id, position)
    }

    /**
     * Forwards to the root of tab 0's stack, and does nothing if that root is not a
     * VendorsListScreen.
     */
    fun onPurposeAcceptedNotifyVendorListScreen(id: Int?, listOf: Int?) {
        (navController?.getStack(0)?.get(0) as? VendorsListScreen)?.onPurposeAcceptedNotifyVendorListScreen(
            id, listOf)
    }

    fun onVendorAcceptedNotifyVendorListScreen(id: Int?) {
        (navController?.getStack(0)?.get(0) as? VendorsListScreen)?.onVendorAcceptedNotifyVendorListScreen(
            id)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here, after the layout holding pmFrameContainer has been inflated.
        setupNavigation(savedInstanceState)
    }

    /**
     * Resets the state of all the frames
     */
    fun startingState() {
        currentTab = 0
        navController?.switchTab(0)
        getPurposeVendorCallback().onPurposeDetailsVisible(false)
        // Clearing every stored entry keeps later back steps from replaying old arguments.
        mapOfIds.clear()
        getPurposeVendorCallback().onReset()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
