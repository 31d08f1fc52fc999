/*
 * Shows the details of one consent, picked by the navigation arguments, as a list in a
 * RecyclerView. When the view is ready it sets up the toolbar and recycler, observes the view
 * model's list, and then asks the view model to load data for the consent id. Each non-null list
 * goes through contentLayout's update monitor, which hands it to showDetails. showDetails passes
 * it on to the Epoxy controller, and the controller turns every entry into a header or item model
 * keyed by the entry's id.
 */
package nl.dralara.consent.ui.consentdetail

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import databinding.FragmentConsentDetailBinding
import nl.dralara.commons.ui.BaseEpoxyController
import nl.dralara.commons.utils.extensions.clearAdapterOnDestroyView
import nl.dralara.commons.utils.extensions.hideKeyboard
import nl.dralara.consent.ConsentHeaderModel
import nl.dralara.consent.ConsentItemModel
import nl.dralara.consent.R
import nl.dralara.ui.util.DralaRaFragment
import presenter.Presenter

class ConsentDetailFragment : DralaRaFragment<FragmentConsentDetailBinding>() {
    /**
     * Reported as this screen's name through screenNameResId.
     */
    private val titleRes = R.string.analytics_screen_consent_detail

    private val args by navArgs<ConsentDetailArgs>()

    /**
     * Scoped to this fragment, so the same instance is returned after a configuration change; it
     * is created on first use inside onViewReady.
     */
    private val detailViewModel: ConsentDetailViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, viewModelFactory).get(ConsentDetailViewModel::class.java)
    }

    private val epoxyController by lazy { ConsentDetailEpoxyController() }

    override fun createPresenter() = Presenter()

    override fun createBinding(inflater: LayoutInflater) = FragmentConsentDetailBinding.inflate(layoutInflater)

    override val screenNameResId: Int? get() = titleRes

    override fun onViewReady(view: View, isRestored: Boolean) {
        with(binding) {
            clearAdapterOnDestroyView(consentDetailRecycler)

            toolbarLayout.setText(args.title)

            // The response action starts out disabled.
            actionViewResponse.isEnabled = false

            topAppBar.setNavigationOnClickListener { hideKeyboard() }

            consentDetailRecycler.setController(epoxyController)

            // Tied to the view lifecycle, so updates stop when the view is destroyed; null values
            // are ignored.
            detailViewModel.list.observe(viewLifecycleOwner, {
                it?.let {
                    binding.contentLayout.setUpdateMonitor(it, ::showDetails)
                }
            })

            // The data is requested every time the view is ready, including after a restore,
            // because isRestored is not checked.
            detailViewModel.getConsentDetailData(args.consentId)
        }
    }

    private fun showDetails(details: List<ConsentDetailItem>) {
        epoxyController.setData(details)
    }

    private class ConsentDetailEpoxyController : BaseEpoxyController<List<ConsentDetailItem>>() {

        override fun buildModels(data: List<ConsentDetailItem>) {
            // Models are added in list order, and their ids come from the items, so ids must be
            // unique within a list for Epoxy to tell models apart.
            data.forEach { item ->
                when (item) {
                    is ConsentDetailItem.Header -> {
                        ConsentHeaderModel().id(item.id)
                            .header(item)
                            .also(::add)
                    }

                    is ConsentDetailItem.Item -> {
                        ConsentItemModel().id(item.id)
                            .item(item)
                            .also(::add)
                    }
                }
            }
        }
    }
}
