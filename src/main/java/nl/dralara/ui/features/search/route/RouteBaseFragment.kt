/*
 * Gives single-field route searches their shared setup: analytics screen name, placeholder, title,
 * and a current-location search view model.
 */
package nl.dralara.ui.features.search.route

import androidx.fragment.app.viewModels
import app.location.AbstractSearchLocationFragment
import navigationargs.CurrentLocationSearchHandler
import nl.dralara.R

abstract class RouteBaseFragment : AbstractSearchLocationFragment() {
    override val screenNameRes: Int? = 2132017457

    override val placeholderResId = R.string.text_not_valid_route

    override val titleResId = R.string.text_title_field_to

    /**
     * viewModels() scopes the handler to this fragment, so each screen instance gets its own.
     */
    override val viewModel: CurrentLocationSearchHandler by viewModels()
}
