/*
 * Shows a swipeable introduction pager whose pages come from the service, with Next and Back
 * stepping one page at a time. Leaving past either end marks the introduction seen in both the
 * service and the prefs, then navigates onward. Tabs act only as non-clickable dot indicators, and
 * each page selection logs a screen view.
 */
package nl.dralara.features.ui.feature_introduction

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import cd.registerOnPageSelected
import com.google.android.material.tabs.TabLayoutMediator
import hf.FeatureIntroPrefs
import javax.inject.Inject
import nl.dralara.R
import nl.dralara.commons.ui.BaseEpoxyController
import nl.dralara.services.FeatureIntroductionPage
import nl.dralara.services.FeatureIntroductionService
import nl.dralara.ui.util.DralaRaFragment
import xd.FeatureIntroductionPagerBinding
import yd.RouteViaAdapter

internal class FeatureIntroductionPagerFragment : DralaRaFragment<FeatureIntroductionPagerBinding>() {

	@Inject
	lateinit var featureIntroductionService: FeatureIntroductionService

	@Inject
	lateinit var featureIntroPrefs: FeatureIntroPrefs

	private var titleResId: Int? = null

	private val controller by lazy { FeatureIntroductionController() }

	override fun createBinding(inflater: LayoutInflater): FeatureIntroductionPagerBinding {
		return FeatureIntroductionPagerBinding.inflate(inflater)
	}

	override val screenNameResId: Int? get() {
		return titleResId
	}

	override fun createViewState(): RouteViaAdapter {
		return RouteViaAdapter()
	}

	override fun onViewReady(view: View, isViewBeingRecreated: Boolean) {
		val b = binding
		val pager = b.viewPager
		pager.adapter = controller.adapter

		// The analytics name comes from the enum entry at the selected position, e.g. page 2 logs
		// values()[2].analyticsScreenName.
		pager.registerOnPageSelected { position ->
			analyticsService.logScreen(requireActivity(), FeatureIntroductionPage.values()[position].analyticsScreenName)
		}

		TabLayoutMediator(b.tabLayout, b.viewPager) { tab, _ ->
			tab.setIcon(R.drawable.dot_selected)
			tab.text = ""
			// disable clicking tabs
			val tabView: LinearLayout = tab.view
			tabView.setClickable(false)
			tabView.isFocusable = false
		}.attach()

		// advance to the next page, or finish on the last one
		b.nextButton.setOnClickListener {
			// With three items, the last index is 2, so Next advances from pages 0 and 1 and
			// finishes on page 2.
			if (b.viewPager.currentItem < controller.adapter.itemCount - 1) {
				b.viewPager.currentItem = b.viewPager.currentItem + 1
			} else {
				finishIntroduction()
			}
		}

		val pages = featureIntroductionService.getPages()
		controller.setData(pages)
	}

	override fun onBackPressed(): Boolean {
		with(binding.viewPager) {
			// Back moves one page back, and on the first page it finishes the introduction the
			// same way Next does on the last.
			if (currentItem > 0) setCurrentItem(currentItem - 1) else finishIntroduction()
		}

		// Returns true whichever branch ran.
		return true
	}

	private fun finishIntroduction() {
		// Seen is recorded before navigating, on both exit paths.
		markIntroductionSeen()
		navigateTo(FeatureIntroductionPagerFragmentDirections.actionFinishIntroduction())
	}

	private fun markIntroductionSeen() {
		featureIntroductionService.setSeen()
		featureIntroPrefs.setIntroSeen(true)
	}

	private inner class FeatureIntroductionController :
		BaseEpoxyController<Array<FeatureIntroductionPage>>() {
		override fun buildModels(data: Array<FeatureIntroductionPage>) {
			// no epoxy models used
		}
	}
}
