/*
 * Holds the setup shared by the save and edit stop searches: a StopSearchViewModel, search turned
 * on, MiroVan hidden, and the MiroVan option switched off in the view model at creation.
 * Subclasses supply the arguments, map selection and handling of the chosen location.
 */
package nl.dralara.ui.features.search.stop

import android.os.Bundle
import androidx.fragment.app.viewModels
import app.location.AbstractSearchLocationFragment
import stopsearch.StopSearchViewModel

abstract class StopSearchFragment2 : AbstractSearchLocationFragment() {
    override val screenNameRes: Int? = 2132019005
    override val placeholderResId: Int = 2132019006
    override val titleResId: Int = 2132017459
    override val viewModel by viewModels<StopSearchViewModel>()
    override val isSearchEnabled: Boolean = true
    override val isMiroVanVisible: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Repeated on each creation, so the view model holds false even after re-creation.
        viewModel.setMiroVanEnabled(false)
    }
}
