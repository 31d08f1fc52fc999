/*
 * Shows the detail screen for one purpose, special purpose, feature or special feature, together
 * with the vendors and publisher that claim it. setData records the list type and id, and retries
 * every 100 ms until the fragment has a context. findData looks the item up in ConsentManager's
 * vendor list, and findVendors then builds one flat list of VendorAdapterItem rows for
 * PurposeDetailsAdapter. The rows come in a fixed order: a description, the switches, a consent
 * section, a legitimate-interest section and a final type-7 row. firstList and secondList hold the
 * two section bodies so they can be collapsed or switched on later. The switch callbacks write the
 * new choice to ConsentStorage or ConsentManager, tell ParentHomeScreen, and redraw the adapter.
 */
package com.selmemex.mobilesdk.ui.fragment

import adapters.PurposeDetailsAdapter
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.Vendor
import com.selmemex.mobilesdk.model.VendorAdapterItem
import com.selmemex.mobilesdk.ui.activity.ParentHomeScreen
import consent.ConsentStorage
import consent.VendorComparator
import listeners.BackClickListener
import listeners.ConsentChangeListener
import listeners.ListToggleListener
import listeners.PurposeItemClickListener
import manager.ConsentManager
import styling.applyBackground

// List types: 96 and 98 purposes, 97 special purposes, 99 features, 100 special features.
class PurposeDetailsScreen : BaseFragment(), BackClickListener, ConsentChangeListener,
    PurposeItemClickListener, ListToggleListener {
    /**
     * Created anew by each findVendors call and null before that, so every callback reaches it
     * through safe calls.
     */
    private var purposeDetailsAdapter: PurposeDetailsAdapter? = null
    /**
     * Full row list handed to the adapter; the section bodies are copied in with addAll, so the
     * same item objects sit in both lists and changing a row in firstList or secondList changes it
     * here too.
     */
    private var newVendorList: MutableList<VendorAdapterItem> = mutableListOf()
    /**
     * Body of the consent section: an optional publisher row, an optional label row, then the
     * sorted vendor rows.
     */
    private var firstList: MutableList<VendorAdapterItem> = mutableListOf()
    /**
     * Body of the legitimate-interest section, built the same way from leg-int claims.
     */
    private var secondList: MutableList<VendorAdapterItem> = mutableListOf()
    private var itemId: Int = -1
    /**
     * Stays -1 until findData finds a matching item, and the switch callbacks do nothing while it
     * is -1; type 98 is stored here as 96.
     */
    private var itemType: Int = -1
    /**
     * Raw list type from setData, so 98 stays 98 here; it picks the texts, locks and switch
     * states, and is -1 when setData gets null.
     */
    private var itemListOf = -1
    private var title: String = ""
    private var itemName: String = ""
    private var itemDescription: String = ""
    private var itemDescLegal: String = ""

    private var fistListVisible: Boolean = true
    /**
     * Adapter position of the first firstList row; it counts the description, switch and
     * consent-header rows, so it is 3 when all three exist.
     */
    private var firstListIndex: Int = 0
    /**
     * Only the two section headers set these visibility flags to true, and they are passed to the
     * adapter constructor.
     */
    private var consentSwitchVisibility: Boolean = false
    private var consentInitialState: Boolean = false
    private var isPurposeLocked = false

    private var secondListVisible: Boolean = true
    /**
     * After findVendors this points one past the last secondList row, because it counts every row
     * added before it plus each secondList row; onShowHideList subtracts secondList.size to get
     * back to the start.
     */
    private var secondListIndex: Int = 0
    private var legIntSwitchVisibility: Boolean = false
    private var legIntInitialState: Boolean = false
    private var isLegIntLocked = false

    override fun getLayout() = R.layout.lr_privacy_manager_new_layout

    /**
     * Runs from onViewCreated: it expands both sections and tints the parent layout with the
     * configured background colour when the layout is present.
     */
    private fun applyVariables() {
        fistListVisible = true
        secondListVisible = true
        requireView().findViewById<ConstraintLayout?>(R.id.pmPurposeDetailsParentLayout)
            ?.applyBackground(ConsentManager.getUiConfig()?.backgroundColor)
    }

    /**
     * Empties the rows and resets the counters and switch flags so a repeated findVendors does not
     * append to an earlier build; the visibility flags are left alone.
     */
    private fun clearAllStartingVariables() {

        newVendorList.clear()
        firstList.clear()
        secondList.clear()

        firstListIndex = 0
        secondListIndex = 0

        consentSwitchVisibility = false
        consentInitialState = false

        legIntSwitchVisibility = false
        legIntInitialState = false
    }

    /**
     * Looks the id up in the collection for the given list type, and only on a match stores the
     * translated texts and calls findVendors; no match, or any other type, builds nothing.
     */
    private fun findData(
        id: Int,
        listOf: Int?,
    ) {

        when (listOf) {
            96 -> {
                ConsentManager.getVendorList()?.purposesList?.firstOrNull { it.id == id }?.let {
                    itemId = it.id
                    itemType = 96
                    title = ConsentManager.getLangLocalization()?.purposesDetailsTitle ?: ""
                    itemName = it.getTranslated(ConsentManager.getLanguage()).formattedName
                    itemDescription = it.getTranslated(ConsentManager.getLanguage()).description ?: ""
                    itemDescLegal =
                        it.getTranslated(ConsentManager.getLanguage()).descriptionLegal ?: ""

                    findVendors(id, listOf)
                }
            }

            98 -> {
                ConsentManager.getVendorList()?.purposesList?.firstOrNull { it.id == id }?.let {
                    itemId = it.id
                    // Type 98 reads the same purposesList and stores itemType 96, so storage and
                    // activity callbacks treat it as a purpose, while itemListOf keeps 98.
                    itemType = 96
                    title = ConsentManager.getLangLocalization()?.purposesDetailsTitle ?: ""
                    itemName = it.getTranslated(ConsentManager.getLanguage()).formattedName
                    itemDescription = it.getTranslated(ConsentManager.getLanguage()).description ?: ""
                    itemDescLegal =
                        it.getTranslated(ConsentManager.getLanguage()).descriptionLegal ?: ""

                    findVendors(id, listOf)
                }
            }

            97 -> {
                ConsentManager.getVendorList()?.specialPurposesList?.firstOrNull { it.id == id }?.let {
                    itemId = it.id
                    itemType = 97
                    title = ConsentManager.getLangLocalization()?.specialPurposeDetailsTitle ?: ""
                    itemName = it.getTranslated(ConsentManager.getLanguage()).formattedName
                    itemDescription = it.getTranslated(ConsentManager.getLanguage()).description ?: ""
                    itemDescLegal =
                        it.getTranslated(ConsentManager.getLanguage()).descriptionLegal ?: ""

                    findVendors(id, listOf)
                }
            }

            99 -> {
                ConsentManager.getVendorList()?.featuresList?.firstOrNull { it.id == id }?.let {
                    itemType = 99
                    itemId = it.id
                    title = ConsentManager.getLangLocalization()?.featureDetailsTitle ?: ""
                    itemName = it.getTranslated(ConsentManager.getLanguage()).formattedName
                    itemDescription = it.getTranslated(ConsentManager.getLanguage()).description ?: ""
                    itemDescLegal =
                        it.getTranslated(ConsentManager.getLanguage()).descriptionLegal ?: ""

                    findVendors(id, listOf)
                }
            }

            100 -> {
                ConsentManager.getVendorList()?.specialFeaturesList?.firstOrNull { it.id == id }?.let {
                    itemType = 100
                    itemId = it.id
                    title = ConsentManager.getLangLocalization()?.specialFeaturesDetailsTitle ?: ""
                    itemName = it.getTranslated(ConsentManager.getLanguage()).formattedName
                    itemDescription = it.getTranslated(ConsentManager.getLanguage()).description ?: ""
                    itemDescLegal =
                        it.getTranslated(ConsentManager.getLanguage()).descriptionLegal ?: ""

                    findVendors(id, listOf)
                }
            }
        }
    }

    /**
     * Collects the vendors that claim the item, decides whether the publisher takes part, appends
     * every row in display order, and then attaches a new adapter to the RecyclerView.
     */
    private fun findVendors(id: Int, listOf: Int?) {
        clearAllStartingVariables()

        val vendorListForConsent: MutableList<Vendor> = mutableListOf()
        val vendorListForLegInt: MutableList<Vendor> = mutableListOf()
        var showPublisherForConsent = false
        var showPublisherForLegInt = false
        // Publisher rows need this enabled flag as well as a claim on the id; a missing publisher
        // configuration counts as disabled.
        val showPublisher: Boolean = ConsentManager.getPublisherConfiguration()?.enabled ?: false

        when (listOf) {
            // Purposes fill two lists: vendors whose purposes contain the id, and vendors whose
            // legIntPurposes contain it; one vendor can appear in both.
            96, 98 -> {
                ConsentManager.getVendorList()?.vendorsList?.let { vendors ->
                    for (vendor in vendors) {
                        if (vendor.purposes?.contains(id) == true) vendorListForConsent.add(vendor)
                    }

                    for (vendor in vendors) {
                        if (vendor.legIntPurposes?.contains(id) == true) vendorListForLegInt.add(
                            vendor
                        )
                    }
                }

                showPublisherForConsent =
                    ConsentManager.getPublisherConfiguration()?.purposes?.contains(id) == true && showPublisher
                showPublisherForLegInt =
                    ConsentManager.getPublisherConfiguration()?.legIntPurposes?.contains(id) == true && showPublisher
            }

            // Types other than 96 and 98 leave the leg-int vendor list empty and the publisher
            // leg-int flag false, so they get no second section.
            97 -> {
                ConsentManager.getVendorList()?.vendorsList?.let { vendors ->
                    for (vendor in vendors) {
                        if (vendor.specialPurposes?.contains(id) == true) vendorListForConsent.add(
                            vendor
                        )
                    }
                }
                showPublisherForConsent =
                    ConsentManager.getPublisherConfiguration()?.specialPurposes?.contains(id) == true && showPublisher
            }

            99 -> {
                ConsentManager.getVendorList()?.vendorsList?.let { vendors ->
                    for (vendor in vendors) {
                        if (vendor.features?.contains(id) == true) vendorListForConsent.add(vendor)
                    }
                }

                showPublisherForConsent =
                    ConsentManager.getPublisherConfiguration()?.features?.contains(id) == true && showPublisher
            }

            // Type 100 never sets a publisher flag, so it has no publisher row in either section.
            100 -> {
                ConsentManager.getVendorList()?.vendorsList?.let { vendors ->
                    for (vendor in vendors) {
                        if (vendor.specialFeatures?.contains(id) == true) vendorListForConsent.add(
                            vendor
                        )
                    }
                }
            }
        }

        // Locks follow itemListOf: 96 asks ConsentManager, 97 is always locked, and 98, 99 and 100
        // are unlocked.
        isPurposeLocked = when (itemListOf) {
            96 -> ConsentManager.isPurposeLocked(itemId)
            97 -> true
            else -> false
        }

        isLegIntLocked = when (itemListOf) {
            96 -> ConsentManager.isLegIntLocked(itemId)
            97 -> true
            else -> false
        }

        // The order matters: both index counters grow as rows are appended, and firstList must be
        // full before addVendorsClaimingConsent copies it into newVendorList.
        addHeaderAndDescription()

        addConsentAndLegIntSwitches()

        addShowHideViewForFirstList(
            showPublisherForConsent,
            showPublisher,
            vendorListForConsent.isEmpty()
        )
        addPublisherForFirstList(
            showPublisherForConsent,
            showPublisher,
            vendorListForConsent.isEmpty()
        )

        addVendorsClaimingConsent(vendorListForConsent)

        addShowHideViewForSecondList(
            showPublisherForLegInt,
            showPublisher,
            vendorListForLegInt.isEmpty()
        )
        addPublisherForSecondList(
            showPublisherForLegInt,
            showPublisher,
            vendorListForLegInt.isEmpty()
        )

        addVendorsClaimingLegInt(vendorListForLegInt)

        addIabView()

        // Runs after clearAllStartingVariables has reset the switch states, so the adapter gets
        // values freshly read from ConsentManager.
        setInitialSwitchStates()

        purposeDetailsAdapter = PurposeDetailsAdapter(
            itemId,
            itemListOf,
            title,
            itemName,
            itemDescription,
            itemDescLegal,
            requireContext(),
            ConsentManager.getLangLocalization(),
            ConsentManager.getUiConfig(),
            newVendorList,
            this,
            this,
            this,
            this,
            ConsentManager.getConfiguration()?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName,
            ConsentManager.getConfiguration()?.uiConfig?.globalUiConfig?.androidCustomFont?.androidSemiBoldFontName,
            consentSwitchVisibility,
            legIntSwitchVisibility,
            consentInitialState,
            legIntInitialState,
            isPurposeLocked,
            isLegIntLocked
        )
        // If the fragment has no view at this point, the adapter is built but not attached.
        view?.findViewById<RecyclerView>(R.id.pmNewList)?.adapter =
            purposeDetailsAdapter
        purposeDetailsAdapter?.setItems(newVendorList)
    }

    /**
     * Description row, with type code 1; unknown list types fall back to introDescription, and an
     * empty string is used when there is no localization.
     */
    private fun addHeaderAndDescription() {
        newVendorList.add(
            VendorAdapterItem(
                null, when (itemListOf) {
                    96, 98 -> ConsentManager.getLangLocalization()?.purposesDetailsDescription
                    97 -> ConsentManager.getLangLocalization()?.specialPurposeDetailsDescription
                    99 -> ConsentManager.getLangLocalization()?.featureDetailsDescription
                    100 -> ConsentManager.getLangLocalization()?.specialFeaturesDetailsDescription
                    else -> ConsentManager.getLangLocalization()?.introDescription
                } ?: "", null, 1
            )
        )
        // Both counters grow here because this row comes before both sections.
        firstListIndex++
        secondListIndex++
    }

    private fun addConsentAndLegIntSwitches() {
        newVendorList.add(
            VendorAdapterItem(
                null,
                null,
                null,
                2
            )
        )
        firstListIndex++
        secondListIndex++
    }

    /**
     * The consent header appears when the publisher is enabled and claims the item, or when at
     * least one vendor does; this matches exactly the cases where firstList gets rows.
     */
    private fun addShowHideViewForFirstList(
        claimedBySome: Boolean,
        allowed: Boolean,
        empty: Boolean
    ) {
        // Example: no vendors and an enabled publisher claiming the id gives true, so a header is
        // added above a section holding only the publisher row.
        if ((claimedBySome && allowed) || !empty) {
            newVendorList.add(
                VendorAdapterItem(
                    1,
                    if (itemListOf == 96 || itemListOf == 97) {
                        ConsentManager.getLangLocalization()?.purposeDetailsRequiringConsentFor
                    } else {
                        ConsentManager.getLangLocalization()?.featureDetailsProcessingDataFor
                    } ?: "",
                    null,
                    3,
                    null,
                    null,
                    null,
                    if (itemListOf == 96 || itemListOf == 97) {
                        ConsentManager.getLangLocalization()?.accessibilityVendorsConsent
                    } else {
                        ConsentManager.getLangLocalization()?.accessibilityFeatureVendors
                    } ?: ""
                )
            )
            firstListIndex++
            secondListIndex++
            fistListVisible = true
            // The consent switch is shown for every type except features (99).
            consentSwitchVisibility = itemListOf != 99
        }
    }

    /**
     * Adds the publisher row (type 4) and the third-party label row (type 5) to firstList; only
     * secondListIndex grows, because these rows come after the position firstListIndex marks.
     */
    private fun addPublisherForFirstList(
        publisherClaimingConsent: Boolean,
        publisherAllowed: Boolean,
        empty: Boolean
    ) {
        if (publisherAllowed && publisherClaimingConsent) {
            firstList.add(
                VendorAdapterItem(
                    null,
                    ConsentManager.getConfiguration()?.consentDataConfig?.publisher?.name ?: "",
                    ConsentManager.getPublisherConsent(),
                    4,
                    null,
                    ConsentManager.getPublisherConsent(),
                    ConsentManager.isPublisherRestricted(itemId),
                )
            )
            secondListIndex++
        }

        if (!empty) {
            firstList.add(
                VendorAdapterItem(
                    null,
                    ConsentManager.getLangLocalization()?.thirdPartyVendors ?: "",
                    null,
                    5
                )
            )
            secondListIndex++
        }
    }

    /**
     * Appends vendor rows sorted by VendorComparator, then copies the whole firstList into
     * newVendorList, including the publisher and label rows when there are no vendors.
     */
    private fun addVendorsClaimingConsent(vendorListForConsent: MutableList<Vendor>) {
        if (vendorListForConsent.isNotEmpty()) {
            vendorListForConsent.sortedWith(VendorComparator).forEach {
                firstList.add(
                    VendorAdapterItem(
                        it.id,
                        it.name ?: "",
                        ConsentManager.getVendorConsentIds().contains(it.id),
                        6,
                        it.isCustom,
                        ConsentManager.hasVendorConsent(it),
                        ConsentManager.isVendorRestricted(itemId, it.id)
                    )
                )
                secondListIndex++
            }
        }
        newVendorList.addAll(firstList)
    }

    /**
     * Same rule as the consent header, applied to leg-int claims; the value 2 matches the second
     * case in onShowHideList.
     */
    private fun addShowHideViewForSecondList(
        showPublisherForLegInt: Boolean,
        showPublisher: Boolean,
        empty: Boolean
    ) {
        if ((showPublisherForLegInt && showPublisher) || !empty) {
            newVendorList.add(
                VendorAdapterItem(
                    2,
                    ConsentManager.getLangLocalization()?.purposeDetailsClaimingLegitimateInterestFor
                        ?: "",
                    null,
                    3,
                    null,
                    null,
                    null,
                    ConsentManager.getLangLocalization()?.accessibilityVendorsLI ?: ""
                )
            )
            secondListIndex++
            secondListVisible = true
            // The leg-int switch is shown for every type except features (99).
            legIntSwitchVisibility = itemListOf != 99
        }
    }

    /**
     * The publisher row here reads the publisher's leg-int values; the label row uses type code 8
     * rather than the 5 used in the consent section.
     */
    private fun addPublisherForSecondList(
        publisherClaimingLegInt: Boolean,
        publisherAllowed: Boolean,
        empty: Boolean
    ) {
        if (publisherAllowed && publisherClaimingLegInt) {
            secondList.add(
                VendorAdapterItem(
                    null,
                    ConsentManager.getConfiguration()?.consentDataConfig?.publisher?.name ?: "",
                    ConsentManager.getPublisherLegIntConsent(),
                    4,
                    null,
                    ConsentManager.hasPublisherLegInt(),
                    ConsentManager.isPublisherRestricted(itemId),
                )
            )
            secondListIndex++
        }

        if (!empty) {
            secondList.add(
                VendorAdapterItem(
                    null,
                    ConsentManager.getLangLocalization()?.thirdPartyVendors ?: "",
                    null,
                    8
                )
            )
            secondListIndex++
        }
    }

    /**
     * An empty list adds no rows, but secondList is still copied so any publisher and label rows
     * appear.
     */
    private fun addVendorsClaimingLegInt(vendorListForLegInt: MutableList<Vendor>) {
        vendorListForLegInt.sortedWith(VendorComparator).forEach {
            secondList.add(
                VendorAdapterItem(
                    it.id,
                    it.name ?: "",
                    ConsentManager.getVendorLegIntIds().contains(it.id),
                    6,
                    it.isCustom,
                    ConsentManager.hasVendorLegInt(it),
                    ConsentManager.isVendorRestricted(itemId, it.id),
                )
            )
            secondListIndex++
        }
        newVendorList.addAll(secondList)
    }

    /**
     * Final row with type code 7; no counter counts it because nothing is placed after it.
     */
    private fun addIabView() {
        newVendorList.add(
            VendorAdapterItem(
                null,
                null,
                null,
                7
            )
        )
    }

    /**
     * Reads the starting switch positions for purposes and special features; every other type
     * keeps its current values, which are false after clearAllStartingVariables.
     */
    private fun setInitialSwitchStates() {
        when (itemListOf) {
            96, 98 -> {

                // Example: id 3 is not among the purpose consent ids, but lockedPurposes has 3 and
                // purposes has 3 and 4, so the consent switch starts on.
                consentInitialState = ConsentManager.getPurposeConsentIds().contains(itemId) || (ConsentManager.getPublisherConfiguration()?.lockedPurposes?.contains(itemId) ?: false && ConsentManager.getPublisherConfiguration()?.purposes?.contains(itemId) ?: false)
                // With no stored consent at all, the leg-int switch starts on; otherwise it
                // follows the stored leg-int ids or the publisher's locked leg-int claim.
                legIntInitialState = if (ConsentManager.getStoredConsent() == null || ConsentManager.getPurposeLegIntIds().contains(itemId)) {
                    true
                } else {
                    ConsentManager.getPublisherConfiguration()?.lockedPurposes?.contains(itemId) ?: false && ConsentManager.getPublisherConfiguration()?.legIntPurposes?.contains(itemId) ?: false
                }
            }

            100 -> {
                // For special features, both switches read the same opt-in list, so they always
                // start equal.
                consentInitialState = ConsentManager.getSpecialFeatureOptInIds().contains(itemId)
                legIntInitialState = ConsentManager.getSpecialFeatureOptInIds().contains(itemId)
            }
        }
    }

    override fun onBackClick() {
        activity?.onBackPressed()
    }

    /**
     * Runs only after findData has set the item and its type; the choice goes into ConsentStorage
     * under the stored type, so type 98 writes to the 96 list.
     */
    override fun onConsentStateChanged(state: Boolean) {
        if (itemId != -1 && itemType != -1) {
            if (state) {
                // onPurposeAccepted fires only when the id is actually added, so a repeated
                // switch-on does not notify twice.
                if (!ConsentStorage.getIdsForType(itemType).contains(itemId)) {
                    ConsentStorage.getIdsForType(itemType).add(itemId)
                    handleUIWhenPurposeAccepted(itemId, itemType)
                }
            } else {
                if (ConsentStorage.getIdsForType(itemType).contains(itemId)) {
                    ConsentStorage.getIdsForType(itemType).remove(itemId)
                }
            }

            (activity as? ParentHomeScreen)?.onItemConsentChanged(
                itemId,
                itemType
            )

            consentInitialState = state
            purposeDetailsAdapter?.updateConsentSwitch(state)
            // Switching on turns every consent-section row on, publisher and label rows included;
            // switching off leaves the rows as they were.
            for (item in firstList) {
                if (state) {
                    item.turned = state
                }
            }

            // The redraw is posted to the list's queue rather than run during the callback;
            // requireView throws if the view is already gone.
            requireView().findViewById<RecyclerView>(R.id.pmNewList).post {
                purposeDetailsAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Forwards the acceptance to ParentHomeScreen; nothing happens if the activity is of another
     * type or is detached.
     */
    private fun handleUIWhenPurposeAccepted(
        purposeId: Int,
        typeOf: Int?,
    ) {
        (activity as? ParentHomeScreen)?.onPurposeAccepted(
            purposeId,
            typeOf,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyVariables()
    }

    /**
     * Always writes to ConsentManager's purpose leg-int ids, whatever itemType is. It reports type
     * 103 on every switch-on, even when the id was already present, and it does not call
     * onItemConsentChanged.
     */
    override fun onLegIntStateChanged(state: Boolean) {
        if (itemId != -1 && itemType != -1) {
            if (state) {
                if (!ConsentManager.getPurposeLegIntIds().contains(itemId)) {
                    ConsentManager.getPurposeLegIntIds().add(itemId)
                }
                handleUIWhenPurposeAccepted(itemId, 103)
            } else {
                if (ConsentManager.getPurposeLegIntIds().contains(itemId)) {
                    ConsentManager.getPurposeLegIntIds().remove(itemId)
                }
            }

            legIntInitialState = state
            purposeDetailsAdapter?.updateLegIntSwitch(state)
            // As with the consent switch, switching on turns the rows on, and switching off leaves
            // them unchanged.
            for (item in secondList) {
                if (state) {
                    item.turned = state
                }
            }

            requireView().findViewById<RecyclerView>(R.id.pmNewList).post {
                purposeDetailsAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onItemNameClicked(id: Int, position: Int) {
        // Passes the clicked vendor id and adapter position on unchanged.
        purposeVendorCallback.onVendorSelected(id, position)
    }

    override fun onPublisherClick(id: Int, position: Int) {
        // The id and position given are ignored; the callback always receives -5 and 1.
        purposeVendorCallback.onVendorSelected(-5, 1)
    }

    /**
     * Flips a section's visibility and hands the adapter the section rows plus the position where
     * they start, 1 for consent and 2 for leg-int.
     */
    override fun onShowHideList(listIndex: Int) {
        when (listIndex) {
            1 -> {
                fistListVisible = !fistListVisible
                purposeDetailsAdapter?.toggleList(
                    firstList,
                    fistListVisible,
                    firstListIndex
                )
            }

            2 -> {
                secondListVisible = !secondListVisible
                purposeDetailsAdapter?.toggleList(
                    secondList,
                    secondListVisible,
                    secondListIndex - secondList.size - if (fistListVisible) 0 else firstList.size
                )
            }
        }
    }

    /**
     * Entry point: records the type and id, then builds the screen through findData; position is
     * only passed along to retries.
     */
    fun setData(id: Int, listOf: Int?, position: Int?) {
        if (context != null) {
            itemListOf = listOf ?: -1
            itemId = id
            setInitialSwitchStates()
            findData(id, listOf)
        } else {
            // Not attached yet, try again shortly
            Handler().postDelayed({
                setData(id, listOf, position)
            }, 100)
        }
    }
}
