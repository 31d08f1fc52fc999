/*
 * Hosts three child screens, the purpose list, purpose details and vendor details, behind a
 * FragNavController and keeps its own back stack as a depth counter plus a map from depth to the
 * ids shown there. Going forward raises currentTab and records the ids; goBackFromDetails lowers
 * it and refills the screen for the new depth from the map. Odd depths hold purpose details and
 * even depths above zero hold vendor details. A purpose request made before the controller exists
 * is held in purposeDetails and replayed once navigation is set up.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.configuration.NavPairs
import com.ncapdevi.fragnav.FragNavController

import navigation.TabSwitchController
import navigation.TransactionOptions

import tabhistory.TabHistoryNavigation

/** A simple [Fragment] subclass. */
class PurposesParentScreen : BaseFragment(), FragNavController.RootFragmentListener {
    override fun getRootFragment(index: Int): Fragment {
        // getRootFragments builds new instances on every call; valid indexes are 0 to 2, matching
        // the count of 3 returned by getNumberOfRootFragments.
        return getRootFragments()[index]
    }

    private var navController: FragNavController? = null
    private var purposeDetails: PurposeDetails? = null

    private fun getRootFragments(): List<Fragment> {
        return listOf(
            PurposesListScreen(),
            PurposeDetailsScreen(),
            VendorsDetailsScreen()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupNavigation(savedInstanceState)
    }

    private fun setupNavigation(savedInstanceState: Bundle?) {
        navController =
            FragNavController(childFragmentManager, R.ViewIds.pmFrameContainer)
        navController?.run {
            // this screen supplies the root fragments
            C(this@PurposesParentScreen)
            z(TransactionOptions.newBuilder().build())
            A(2)

            // tab switches requested by the history go back through this controller
            B(TabHistoryNavigation(object : TabSwitchController {
                override fun switchTab(index: Int, transactionOptions: TransactionOptions) {
                    // Only the index is forwarded to H; the transaction options passed in are
                    // ignored.
                    navController?.H(index)
                }
            }))

            q(0, savedInstanceState)

            // A goToPurposeDetails call made while navController was still null is replayed here
            // and then cleared.
            purposeDetails?.let {
                goToPurposeDetails(it.id, it.listOf, it.position)
            }
        }
    }

    override fun getNumberOfRootFragments(): Int {
        return 3
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayout(): Int {
        return R.layout.lr_privacy_manager_fragment_with_frame
    }

    //Offset that is used to indicate what fragment is currently displayed
    private var currentTab = 0
    private val mapOfIds: MutableMap<Int, NavPairs> = mutableMapOf()


    /**
     * Resets depth to zero and drops every recorded entry before notifying the callback.
     */
    fun startingState() {
        currentTab = 0
        navController?.H(0)
        purposeVendorCallback.onScreenChanged(true)
        mapOfIds.clear()
        purposeVendorCallback.onStartingState()
    }

    fun goBackFromDetails(): Boolean {
        return when {
            // Depth 1 goes back to the list and returns false; the entry at depth 1 is left in the
            // map.
            currentTab == 1 -> {
                currentTab--
                navController?.H(0)
                purposeVendorCallback.onScreenChanged(true)
                false
            }

            // Example: at depth 4 the depth becomes 3, the purpose details screen is refilled with
            // the ids recorded at 3, entry 4 is removed, and true is returned.
            currentTab > 0 && currentTab % 2 == 0 -> {
                currentTab--
                navController?.H(1)
                mapOfIds[currentTab]?.run {
                    (navController?.l() as? PurposeDetailsScreen)?.setData(
                        id ?: -1, listOf, position
                    )
                }
                mapOfIds.remove(currentTab + 1)
                purposeVendorCallback.onScreenChanged(true)
                true
            }

            // Odd depths above 1 go back to vendor details: at depth 3 the depth becomes 2 and the
            // vendor screen is refilled from entry 2; only this branch reports false to
            // onScreenChanged.
            currentTab % 2 == 1 -> {
                currentTab--
                navController?.H(2)
                mapOfIds[currentTab]?.run {
                    (navController?.l() as? VendorsDetailsScreen)?.setData(
                        id ?: -1, position
                    )
                }
                mapOfIds.remove(currentTab + 1)
                purposeVendorCallback.onScreenChanged(false)
                true
            }

            else -> {
                // Reached at depth 0 or below.
                false
            }
        }
    }

    fun goToPurposeDetails(id: Int, listOf: Int, position: Int) {
        navController?.run {
            H(1)
            // The depth is raised before storing, so the entry's key is the new depth.
            mapOfIds[++currentTab] = NavPairs(id, listOf, position)
            (l() as? PurposeDetailsScreen)?.run {
                setData(id, listOf, position)
            }
            purposeDetails = null
        } ?: run {
            // Without a controller the request is only stored; currentTab and mapOfIds stay
            // unchanged until it is replayed.
            purposeDetails = PurposeDetails(id, listOf, position)
        }
    }

    fun goToVendorDetails(id: Int, position: Int) {
        navController?.H(2)
        mapOfIds[++currentTab] = NavPairs(id, null, position)
        (navController?.l() as? VendorsDetailsScreen)?.setData(id, position)
    }

    fun onPurposeAcceptedNotifyPurposeListScreen(acceptedAllCategoryId: Int?, acceptedAllListOf: Int?) {
        // The notification is dropped when navController is null or the first element of p(0) is
        // not a PurposesListScreen.
        val purposeLiScr = (navController?.p(0))?.get(0) as? PurposesListScreen
        purposeLiScr?.onPurposeAcceptedNotifyPurposeListScreen(acceptedAllCategoryId, acceptedAllListOf)
    }

    fun onVendorAcceptedNotifyPurposeListScreen(id: Int?) {
        val purposeLiScr = (navController?.p(0))?.get(0) as? PurposesListScreen
        purposeLiScr?.onVendorAcceptedNotifyPurposeListScreen(id)
    }

    private data class PurposeDetails(val id: Int, val listOf: Int, val position: Int)
}
