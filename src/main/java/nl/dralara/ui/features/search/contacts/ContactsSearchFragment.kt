/*
 * Sets up the shared location-search screen for contacts. It supplies fixed string resource IDs
 * and backs the inherited search view model with a fragment-scoped ContactSearchViewModel.
 */
package nl.dralara.ui.features.search.contacts

import androidx.fragment.app.viewModels
import app.contacts.ContactSearchViewModel
import app.location.AbstractSearchLocationFragment
import app.location.LocationSearchViewModel

abstract class ContactsSearchFragment : AbstractSearchLocationFragment() {
    override val screenNameRes: Int? get() = 2132017415

    override val placeholderResId get() = 2132018780

    override val titleResId get() = 2132018779

    private val contactsViewModel by viewModels<ContactSearchViewModel>()

    /**
     * Exposes the lazily created contacts model under the base class's view model type.
     */
    override val viewModel: LocationSearchViewModel get() = contactsViewModel

    override fun openMapSelection() {
    }
}
