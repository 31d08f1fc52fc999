/*
 * Shows one vendor's details as a scrolling list with toggles and a privacy link. onViewReady
 * attaches the list controller, watches the view model's state and events, and only then asks the
 * view model to load the vendor id from the navigation arguments. Each non-null state goes through
 * infoView.showResult, which is given showResults as the callback that sets the title and hands
 * the items to the controller. The controller turns each item into a row and sends toggle changes
 * back to the view model.
 */
package nl.dralara.consent.ui.vendordetail

import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs

import com.airbnb.epoxy.DataBindingEpoxyModel
import com.airbnb.epoxy.OnModelCheckedChangeListener
import com.airbnb.epoxy.OnModelClickListener

import databinding.FragmentVendorDetailBinding

import config.FragmentConfig

import nl.dralara.commons.ui.BaseEpoxyController
import nl.dralara.commons.utils.extensions.clearAdapterOnDestroyView
import nl.dralara.commons.utils.extensions.hideKeyboard
import nl.dralara.consent.R
import nl.dralara.consent.ConsentToggleModel_
import nl.dralara.consent.VendorHeaderModel_
import nl.dralara.consent.VendorInfoModel_
import nl.dralara.consent.VendorPrivacyModel_
import nl.dralara.consent.VendorToggleModel_
import nl.dralara.ui.util.DralaRaFragment

import util.modelCheckedChangeListener
import util.modelClickListener
import app.android.util.openUrl

class VendorDetailFragment : DralaRaFragment<FragmentVendorDetailBinding>() {

    /**
     * Unsynchronised lazy is used because it is only read from the main thread. The view model is
     * scoped to this fragment, so it is reused rather than rebuilt when the view is recreated.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, viewModelFactory).get(VendorDetailViewModel::class.java)
    }
    private val args by navArgs<VendorDetailFragmentArgs>()
    /**
     * This is an inner class so its listeners can reach viewModel and requireActivity().
     */
    private val epoxyController by lazy { VendorDetailEpoxyController() }

    override val screenNameResId = R.string.analytics_screen_consent_vendor_detail

    override fun createBinding(inflater: LayoutInflater): FragmentVendorDetailBinding = FragmentVendorDetailBinding.inflate(layoutInflater)

    override fun createConfig(): FragmentConfig = FragmentConfig()

    override fun onViewReady(view: View, isRestored: Boolean) {
        // Clears the list's adapter when the view is destroyed, so the controller does not hold on
        // to a view that is gone.
        clearAdapterOnDestroyView(binding.consentVendorDetailRecyclerView)

        binding.toolbar.setNavigationOnClickListener {
            hideKeyboard()
        }

        binding.button.isEnabled = false

        binding.consentVendorDetailRecyclerView.setController(epoxyController)

        // Any event, whatever it carries, makes the view model refresh.
        viewModel.events.observeEvent {
            viewModel.refresh()
        }

        // Null states are ignored; the last non-null state stays on screen.
        viewModel.state.observe(viewLifecycleOwner) {
            if (it != null) {
                binding.infoView.showResult(it, ::showResults)
            }
        }

        // The load runs after both observers are registered, so its first result is seen. It also
        // runs on every view creation, including restores.
        viewModel.load(args.vendorId)
    }

    /**
     * setData makes the controller rebuild its rows through buildModels.
     */
    private fun showResults(viewState: VendorDetailViewState) {
        binding.title.setText(viewState.title)
        epoxyController.setData(viewState.items)
    }

    inner class VendorDetailEpoxyController : BaseEpoxyController<List<VendorDetailItem>>() {

        /**
         * Opens the URL of the clicked privacy row's own item.
         */
        val onVendorPrivacyClick: OnModelClickListener<VendorPrivacyModel_, DataBindingEpoxyModel.DataBindingHolder> =
            modelClickListener {
                requireActivity().openUrl(it.item().url)
            }

        /**
         * Sends the row's consentId together with its new checked state.
         */
        val onConsentToggle: OnModelCheckedChangeListener<ConsentToggleModel_, DataBindingEpoxyModel.DataBindingHolder> =
            modelCheckedChangeListener { model, checked ->
                viewModel.onConsentToggled(model.item().consentId, checked)
            }

        /**
         * The vendor toggle needs no row data and only sends the checked state.
         */
        val onVendorToggle: OnModelCheckedChangeListener<VendorToggleModel_, DataBindingEpoxyModel.DataBindingHolder> =
            modelCheckedChangeListener { _, checked ->
                viewModel.onVendorToggled(checked)
            }

        /**
         * Adds one row per item in list order, using item.id as the row id so the list can match
         * rows between rebuilds. Header and Info rows have no listeners.
         */
        override fun buildModels(data: List<VendorDetailItem>) {
            data.forEach { item ->
                when (item) {
                    is VendorDetailItem.VendorToggle -> {
                        VendorToggleModel_()
                            .id(item.id)
                            .item(item)
                            .onToggle(onVendorToggle)
                            .addTo(this)
                    }
                    is VendorDetailItem.ConsentToggle -> {
                        ConsentToggleModel_()
                            .id(item.id)
                            .item(item)
                            .onToggle(onConsentToggle)
                            .addTo(this)
                    }
                    is VendorDetailItem.VendorPrivacy -> {
                        VendorPrivacyModel_()
                            .id(item.id)
                            .item(item)
                            .onClick(onVendorPrivacyClick)
                            .addTo(this)
                    }
                    is VendorDetailItem.Header -> {
                        VendorHeaderModel_()
                            .id(item.id)
                            .item(item)
                            .addTo(this)
                    }
                    is VendorDetailItem.Info -> {
                        VendorInfoModel_()
                            .id(item.id)
                            .item(item)
                            .addTo(this)
                    }
                }
            }
        }
    }
}
