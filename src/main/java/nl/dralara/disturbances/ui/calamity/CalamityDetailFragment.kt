/*
 * Shows one calamity's title, subtitle, summary and content. Once the view is ready, it asks the
 * view model to load the calamity for the messageId navigation argument, then observes the view
 * model's state. Each non-null state goes to the state layout together with showResults, which
 * fills the text views.
 */
package nl.dralara.disturbances.ui.calamity

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import calamitydetail.CalamityDetailArgs
import calamitydetail.CalamityDetailViewModel
import databinding.CalamityDetailBinding
import nl.dralara.R
import nl.dralara.commons.utils.extensions.hideKeyboard
import nl.dralara.domain.Calamity
import nl.dralara.ui.util.DralaRaFragment
import screen.ScreenOptions

class CalamityDetailFragment : DralaRaFragment<CalamityDetailBinding>() {
  override val screenNameResId = R.string.analytics_screen_calamity_detail
  override fun createScreenOptions(): ScreenOptions = ScreenOptions()

  /**
   * NONE skips locking, so the first access must happen on one thread. That first access is in
   * onViewReady, and it runs after viewModelFactory has to be available.
   */
  private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
    ViewModelProvider(this, viewModelFactory).get(CalamityDetailViewModel::class.java)
  }

  private val args by navArgs<CalamityDetailArgs>()

  override fun createBinding(inflater: LayoutInflater) = CalamityDetailBinding.inflate(inflater)

  override fun onViewReady(view: View, isRestored: Boolean) {
    viewModel.loadCalamity(
        messageId = args.messageId
    )

    // Tapping the toolbar's navigation icon only hides the keyboard here.
    binding.toolbar.setNavigationOnClickListener { hideKeyboard() }

    observeCalamity()
  }

  private fun showResults(calamity: Calamity) {
    binding.apply {
      title.text = calamity.title
      subTitle.text = calamity.subTitle
      summary.text = calamity.summary
      content.text = calamity.content
    }
  }

  private fun observeCalamity() {
    viewModel.state.observe(viewLifecycleOwner) { state ->
      if (state != null) {
        binding.stateLayout.render(state, ::showResults)
      }
    }
  }
}
