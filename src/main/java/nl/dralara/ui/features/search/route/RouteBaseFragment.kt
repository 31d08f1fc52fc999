package nl.dralara.ui.features.search.route

import androidx.fragment.app.viewModels
import app.location.AbstractSearchLocationFragment
import navigationargs.CurrentLocationSearchHandler
import nl.dralara.R

abstract class RouteBaseFragment : AbstractSearchLocationFragment() {
    override fun getScreenNameRes() = 2132017457

    override fun getPlaceholderResId() = R.string.text_not_valid_route

    override fun getTitleResId() = R.string.text_title_field_to

    /**
     * Fragment-scoped through viewModels(), so search state is not shared between screens.
     */
    override val viewModel: CurrentLocationSearchHandler by viewModels()
}
