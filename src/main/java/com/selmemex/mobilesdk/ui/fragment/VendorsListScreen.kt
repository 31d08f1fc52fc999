/*
 * Shows the vendor list of a consent screen and keeps its switches in step with the consent state
 * held by ConsentManager. onViewCreated builds the adapter from the UI config, then fills
 * vendorsList with a header row, the publisher row, one row per named vendor and a footer row.
 * Switch and row callbacks from the adapter flip the matching item, add or remove ids in
 * ConsentManager.acceptedVendorIds() or set publisher acceptance, and pass each new acceptance to
 * a ParentHomeScreen host. The two public notify methods re-read or grant consent after it changes
 * elsewhere, and most paths end by redrawing rows and the give-all or revoke-all label.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.VendorAdapterItem
import com.selmemex.mobilesdk.ui.activity.ParentHomeScreen
import adapter.VendorAdapter
import listener.PurposeVendorCallback
import listener.VendorActionListener
import comparator.VendorComparator
import consent.ConsentManager
import styling.ViewStyler

class VendorsListScreen : BaseFragment(), VendorActionListener, PurposeVendorCallback {

    /**
     * Rows backing the adapter, in the order setAdapterData builds them: the header at index 0,
     * the publisher row (id -5) at index 1, the vendor rows, then the footer;
     * onPublisherSwitchClick relies on the publisher row being at index 1.
     */
    private val vendorsList = mutableListOf<VendorAdapterItem>()
    /**
     * Stays null until applyVariables runs with a context and a non-null UI config, so every later
     * adapter call is null-guarded.
     */
    private var vendorsAdapter: VendorAdapter? = null

    override val layout = R.layout.lr_privacy_manager_fragment_vendors_list

    /**
     * Has to run before setAdapterData, because it creates the adapter that setAdapterData
     * attaches to the RecyclerView.
     */
    private fun applyVariables() {

        context?.apply {
            val uiConfig = ConsentManager.uiConfig()
            if (uiConfig != null) {
                uiConfig.backgroundColor?.let {
                    // A blank colour string is skipped, so the layout keeps its own background
                    // instead of passing an empty value to Color.parseColor.
                    if(it.isNotBlank()) {
                        requireView().findViewById<LinearLayout>(R.id.pmVlParentLayout).setBackgroundColor(Color.parseColor(it))
                    }
                }

                vendorsAdapter = VendorAdapter(
                    this,
                    vendorsList,
                    this@VendorsListScreen,
                    this@VendorsListScreen,
                    ConsentManager.configuration()?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName ?: "",
                    ConsentManager.uiConfig()!!
                )
            }
        }
    }

    /**
     * If the hosting activity is not a ParentHomeScreen, the cast yields null and nothing is
     * forwarded.
     */
    private fun handleUIWhenVendorAccepted(vendorTurnedOnIndex: Int) {
        (activity as? ParentHomeScreen)?.onVendorAccepted(vendorTurnedOnIndex)
    }

    private fun setAdapterData() {
        requireView().findViewById<RecyclerView>(R.id.pmVlRecyclerView).setItemViewCacheSize(20)
        requireView().findViewById<RecyclerView>(R.id.pmVlRecyclerView).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.pmVlRecyclerView).adapter = vendorsAdapter

        // Clearing first means a rebuild, such as when the view is created again, does not
        // duplicate rows.
        vendorsList.clear()
        // Header row carrying the tab description; it has type 1, so the consent handlers, which
        // only act on types 2 and 3, never change its consent.
        vendorsList.add(VendorAdapterItem(9999, ConsentManager.localization()?.vendorsTabDescription, false, 1, false, false))
        // The publisher row uses id -5, which the click handlers and notify methods use to tell it
        // apart from real vendors.
        vendorsList.add(VendorAdapterItem(-5, "", ConsentManager.isPublisherAccepted(),
            2,
            ConsentManager.publisherConfiguration()?.enabled ?: true,
            ConsentManager.isPublisherLegInt()
        ))

        // Sorting by name first and then with the stable sortedWith keeps vendors that
        // VendorComparator ranks equal in alphabetical order.
        ConsentManager.vendorList()?.vendorsList?.sortedBy {
            it.name
        }?.toList()?.apply {
            this.sortedWith(VendorComparator).forEach {
                // Vendors with a null name get no row.
                it.name?.let { name ->
                    vendorsList.add(
                        VendorAdapterItem(
                            it.id, name, ConsentManager.acceptedVendorIds().contains(it.id),
                            3,
                            it.isCustom, ConsentManager.isVendorToggleable(it),
                            ConsentManager.isLegIntVendor(it.id)
                        )
                    )
                }
            }
        }
        vendorsList.add(VendorAdapterItem(9999, "", false, 4, false, false))
        vendorsAdapter?.updateItems(vendorsList)
        vendorsAdapter?.notifyDataSetChanged()
    }

    private fun setLabelText() {
        // The label offers to revoke when everything is already accepted, and to give consent to
        // all otherwise.
        val consentGivenToAll = ConsentManager.isAllConsentGiven()

        view?.findViewById<TextView>(R.id.pmVlConsentAllTv)?.let { textView->
            val labelText =
                if (consentGivenToAll)
                    ConsentManager.localization()?.revokeConsentToAll
                else
                    ConsentManager.localization()?.giveConsentToAll

            ViewStyler.setText(textView, labelText ?: "")
        }
        vendorsAdapter?.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyVariables()
        setAdapterData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Forwards the vendor id and adapter position to purposeVendorCallback, which handles the
     * selection.
     */
    override fun onItemNameClicked(id: Int, position: Int) {
        purposeVendorCallback.onItemSelected(id, position)
    }

    override fun onSwitchClicked(position: Int) {
        val responseModel = vendorsList[position]
        // A row whose isTurned is null is ignored entirely, so neither the consent state nor the
        // label changes.
        responseModel.isTurned?.let {
            responseModel.isTurned = !it
            vendorsAdapter?.notifyItemChanged(position)

            // Header and footer rows only flip visually; for type 2 or 3 rows the accepted id set
            // is updated, and only a new acceptance is reported to the host.
            if (responseModel.type == 2 || responseModel.type == 3) {
                if (responseModel.isTurned == true && !ConsentManager.acceptedVendorIds().contains(responseModel.id)) {
                    ConsentManager.acceptedVendorIds().add(responseModel.id ?: 9999)
                    handleUIWhenVendorAccepted(responseModel.id ?: 9999)
                } else if (responseModel.isTurned == false && ConsentManager.acceptedVendorIds().contains(responseModel.id)) {
                    ConsentManager.acceptedVendorIds().remove(responseModel.id)
                }
            }
            setLabelText()
        }
    }

    override fun onConsentClick(isTurned: Boolean) {
        // Every row, header and footer included, gets the new switch state; the contains checks
        // keep the id set free of duplicate adds and skip removing absent ids.
        vendorsList.forEach {
            it.isTurned = isTurned
            if (it.type == 2 || it.type == 3) {
                // The publisher row always goes through setPublisherAccepted.
                if (it.id == -5) {
                    ConsentManager.setPublisherAccepted(it.isTurned ?: false)
                    if (ConsentManager.isPublisherAccepted()) {
                        handleUIWhenVendorAccepted(-5)
                    }
                } else {
                    when {
                        isTurned && !ConsentManager.acceptedVendorIds().contains(it.id) -> {
                            ConsentManager.acceptedVendorIds().add(it.id ?: 9999)
                            handleUIWhenVendorAccepted(it.id ?: 9999)
                        }
                        !isTurned && ConsentManager.acceptedVendorIds().contains(it.id) -> {
                            ConsentManager.acceptedVendorIds().remove(it.id)
                        }
                    }
                }
            }
        }
        vendorsAdapter?.updateItems(vendorsList)
        vendorsAdapter?.notifyDataSetChanged()
    }

    override fun onPublisherClick(position: Int) {
        purposeVendorCallback.onItemSelected(-5, position)
    }

    override fun onPublisherSwitchClick() {
        // Index 1 is the publisher row placed by setAdapterData; the flipped value becomes the
        // stored publisher acceptance.
        vendorsList[1].isTurned = !vendorsList[1].isTurned!!
        ConsentManager.setPublisherAccepted(vendorsList[1].isTurned ?: false)
        if (ConsentManager.isPublisherAccepted()) {
            handleUIWhenVendorAccepted(-5)
        }
        vendorsAdapter?.updateItems(vendorsList)
        vendorsAdapter?.notifyItemChanged(1)
    }

    /**
     * Reads the item's state back from ConsentManager rather than toggling it, so the row matches
     * whatever changed the consent.
     */
    fun onVendorAcceptedNotifyVendorListScreen(id: Int?) {
        val item = vendorsList.firstOrNull {
            it.id == id
        }
        item?.apply {
            when(this.id) {
                -5 -> {
                    isTurned = ConsentManager.isPublisherAccepted()
                }
                else -> {
                    isTurned = ConsentManager.acceptedVendorIds().contains(id)
                }
            }
        }
        vendorsAdapter?.notifyItemChanged(vendorsList.indexOf(item))
        setLabelText()
    }

    /**
     * Code 96 accepts every vendor listing the purpose and, for a publisher purpose, the publisher
     * too; 100 does the same for vendors with that special feature; 103 only records
     * legitimate-interest vendor ids without moving any switch. Any other code just refreshes the
     * label.
     */
    fun onPurposeAcceptedNotifyVendorListScreen(purposeId: Int?, typeOf: Int?) {
        when(typeOf) {
            96 -> {
                ConsentManager.vendorList()?.vendorsList?.filter {
                    it.purposes?.contains(purposeId) == true
                }?.forEach {
                    ConsentManager.acceptedVendorIds().add(it.id)
                    turnOnVendorSwitch(it.id)
                }

                if(ConsentManager.isPublisherPurpose(purposeId)) {
                    ConsentManager.setPublisherAccepted(true)
                    turnOnVendorSwitch(-5)
                }
            }
            100 -> {
                ConsentManager.vendorList()?.vendorsList?.filter {
                    it.specialFeatures?.contains(purposeId) == true
                }?.forEach {
                    ConsentManager.acceptedVendorIds().add(it.id)
                    turnOnVendorSwitch(it.id)
                }
            }
            103 -> {
                ConsentManager.vendorList()?.vendorsList?.filter {
                    it.legIntPurposes?.contains(purposeId) == true
                }?.forEach {
                    ConsentManager.legIntVendorIds().add(it.id)
                }

                if (ConsentManager.isLegIntPurposeAccepted(purposeId)) {
                    ConsentManager.setPublisherLegIntAccepted(true)
                }

            }
        }
        setLabelText()
    }

    /**
     * Only switches a row on and redraws it; callers must update ConsentManager themselves, as
     * onPurposeAcceptedNotifyVendorListScreen does before calling it.
     */
    private fun turnOnVendorSwitch(vendorId: Int?) {
        vendorsList.find {
            it.id == vendorId
        }.apply {
            this?.isTurned = true
        }.also {
            vendorsAdapter?.notifyItemChanged(vendorsList.indexOf(it))
        }
    }
}
