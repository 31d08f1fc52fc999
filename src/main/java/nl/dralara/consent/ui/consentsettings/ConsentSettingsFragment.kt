/*
 * Shows the consent settings screen as an Epoxy list of consent switches and vendor, privacy, save
 * and user id rows, driven by ConsentSettingsViewModel. onResume asks the view model to load
 * consents, and observeViewModel passes each non-null view state to stateView.bind, together with
 * a loader listener and showResult. showResult sets the controller's data and may open a delete
 * confirmation dialog. Row callbacks either call the view model (toggle, save) or navigate
 * elsewhere. Any action the view model emits starts a fresh load, and the dialog reference is the
 * only view-bound state cleared in onDestroyView.
 */
package nl.dralara.consent.ui.consentsettings

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import databinding.ConsentSettingsBinding
import errors.ErrorFormatter
import javax.inject.Inject
import nl.dralara.commons.ui.BaseEpoxyController
import nl.dralara.commons.ui.components.LoadingListener
import nl.dralara.commons.utils.extensions.clearAdapterOnDestroyView
import nl.dralara.commons.utils.extensions.hideKeyboard
import nl.dralara.consent.ConsentModel
import nl.dralara.consent.PrivacyModel
import nl.dralara.consent.R
import nl.dralara.consent.SaveModel
import nl.dralara.consent.UserIdModel
import nl.dralara.consent.VendorModel
import nl.dralara.services.ConsentType
import nl.dralara.services.FeatureIntroductionService
import nl.dralara.ui.util.DralaRaFragment
import app.android.util.showDialog
import utils.checked
import utils.click
import utils.clipboardManager
import utils.open
import utils.toast

class ConsentSettingsFragment : DralaRaFragment<ConsentSettingsBinding>() {

    @Inject lateinit var featureIntroductionService: FeatureIntroductionService

    private val titleResId = R.string.analytics_screen_consent_settings

    /**
     * Scoped to this fragment through ViewModelProvider, so the same instance survives view
     * recreation; no thread-safe locking is used, so it is meant to be read from the main thread
     * only.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, viewModelFactory).get(ConsentSettingsViewModel::class.java)
    }

    private val controller by lazy { ConsentSettingController() }

    /**
     * Holds the delete dialog that is showing, so a new one can replace it and onDestroyView can
     * close it; null when no dialog is open.
     */
    private var alertDialog: AlertDialog? = null

    override fun createBinding(inflater: LayoutInflater) = ConsentSettingsBinding.inflate(inflater)

    override fun getErrorFormatter() = ErrorFormatter()

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the information or vendor screens reloads the
        // list.
        viewModel.loadConsents()
    }

    override fun onDestroyView() {
        // The delete request is kept, so the next view state reopens the dialog on the new view.
        alertDialog?.setOnDismissListener(null)
        alertDialog?.dismiss()
        alertDialog = null
        super.onDestroyView()
    }

    override val screenNameResId get() = titleResId

    override fun onViewReady(view: View, isRecreated: Boolean) = with(binding) {
        clearAdapterOnDestroyView(consentSettingRecycler)
        // The controller is lazy and held by the fragment, so a recreated view gets the same
        // controller attached to its new recycler.
        consentSettingRecycler.setController(controller)
        setupToolbar()
        observeViewModel()
    }

    inner class ConsentSettingController : BaseEpoxyController<List<ConsentSettingItem>>() {

        val onInformationClick = click { model: ConsentModel ->
            openConsentInformation(model.data.informationUrl, model.data.consentType)
        }
        val onConsentToggle = checked { model: ConsentModel, isChecked: Boolean ->
            viewModel.setConsent(model.data.consentType, isChecked)
        }
        val onVendorClick = click { _: VendorModel ->
            openVendorList()
        }
        val onPrivacyClick = click { model: PrivacyModel ->
            requireActivity().open(model.data.privacyUrl)
        }
        /**
         * Logs the onboarding consent analytics event before the fragment saves and navigates.
         */
        val onSaveClick = click { _: SaveModel ->
            getConsentService().trackEvent(
                nl.dralara.R.string.analytics_event_consent_onboarding,
                nl.dralara.R.string.analytics_event_consent_summary_onboarding,
            )
            this@ConsentSettingsFragment.onSaveClick()
        }
        val onUserIdClick = click { model: UserIdModel ->
            requireContext().clipboardManager().setPrimaryClip(model.data.clipData)
            requireContext().toast(R.string.consent_copy_userid)
        }

        override fun buildModels(data: List<ConsentSettingItem>) {
            // Each item type is matched separately, so every item adds at most one row, in list
            // order; items of any other type add no row.
            data.forEach { item ->
                if (item is ConsentSettingItem.Consent) {
                    ConsentModel()
                        .id(item.id)
                        .info(item)
                        .onInformationClick(onInformationClick)
                        .onConsentToggle { model, holder, button, isChecked, position ->
                            // Reset the switch before passing the change on
                            button.isChecked = !isChecked
                            // The view model then decides the value, so the switch only shows the
                            // new state once a later view state rebuilds this row; for example,
                            // tapping an off switch calls setConsent(type, true) and the switch
                            // stays off until then.
                            onConsentToggle.onChecked(model, holder, button, isChecked, position)
                        }
                        .addTo(this)
                }
                if (item is ConsentSettingItem.Vendor) {
                    VendorModel()
                        .id(item.id)
                        .vendor(item)
                        .onVendorClick(onVendorClick)
                        .addTo(this)
                }
                if (item is ConsentSettingItem.Privacy) {
                    PrivacyModel()
                        .id(item.id)
                        .privacy(item)
                        .onPrivacyClick(onPrivacyClick)
                        .addTo(this)
                }
                if (item is ConsentSettingItem.Save) {
                    SaveModel()
                        .id(item.id)
                        .save(item)
                        .onSaveClick(onSaveClick)
                        .addTo(this)
                }
                if (item is ConsentSettingItem.UserId) {
                    UserIdModel()
                        .id(item.id)
                        .userId(item)
                        .onUserIdClick(onUserIdClick)
                        .addTo(this)
                }
            }
        }
    }

    /**
     * Saving is requested before navigating, and navigation does not wait for the save to finish.
     * The route is the feature intro graph when an introduction is required, otherwise onboarding.
     */
    private fun onSaveClick() {
        viewModel.saveConsents()
        if (featureIntroductionService.isIntroductionRequired()) {
            findNavController().navigate(nl.dralara.R.id.nav_graph_feature_intro)
        } else {
            navigate(ConsentSettingsFragmentDirections.toOnboarding())
        }
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClicked)
    }

    /**
     * Only hides the keyboard; the toolbar's navigation icon does nothing else here.
     */
    private fun onNavigationClicked(view: View) {
        hideKeyboard()
    }

    /**
     * The url and consent type travel as navigation arguments to the information screen.
     */
    private fun openConsentInformation(url: String, type: ConsentType) {
        navigate(ConsentSettingsFragmentDirections.toConsentInformation(url, type))
    }

    private fun openVendorList() {
        navigate(ConsentSettingsFragmentDirections.toVendorList())
    }

    private fun showDeleteDialog() {
        // Closing any earlier dialog first keeps repeated states that set showDeleteDialog from
        // stacking dialogs.
        alertDialog?.dismiss()
        alertDialog = context?.showDialog {
            setMessage(context.getString(R.string.consent_data_delete_message))
            this.setPositiveButton(context.getString(nl.dralara.R.string.message_acceptation)) {i, _ ->
                i.dismiss()
                viewModel.deleteConsents()
            }
            // Covers dismissals without a button, such as back press, so the view model learns the
            // request was dropped.
            setOnDismissListener { viewModel.cancelDelete() }
            this.setNegativeButton(context.getString(nl.dralara.R.string.message_cancellation)) { i, _ ->
                i.dismiss()
                viewModel.cancelDelete()
            }
        }
    }

    /**
     * Items are always pushed to the list; the dialog opens only while the state's flag is set.
     */
    private fun showResult(state: ConsentSettingsViewState) {
        controller.setData(state.items)
        if (state.showDeleteDialog) {
            showDeleteDialog()
        }
    }

    private fun observeViewModel() {
        // Tied to viewLifecycleOwner, so updates stop after the view is destroyed and the binding
        // is not touched after that.
        viewModel.viewState().observe(viewLifecycleOwner, Observer { resource ->
            if (resource != null) {
                // Shows consentSettingLoader only while the bound resource reports loading.
                val listener = object: LoadingListener {
                    override fun onLoadingChanged(isLoading: Boolean) {
                        binding.consentSettingLoader.isVisible = isLoading
                    }
                }
                binding.stateView.bind(resource, listener, this::showResult)
            }
        })
        // The action's value is ignored; any emission just reloads the consents.
        viewModel.actions().observe {
            viewModel.loadConsents()
        }
    }
}
