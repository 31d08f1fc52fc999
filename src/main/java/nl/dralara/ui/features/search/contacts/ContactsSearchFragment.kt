package nl.dralara.ui.features.search.contacts

import androidx.fragment.app.viewModels
import app.contacts.ContactSearchViewModel
import app.location.AbstractSearchLocationFragment

abstract class ContactsSearchFragment : AbstractSearchLocationFragment() {
    override val themeRes get() = 2132017415

    override val placeholderResId get() = 2132018780

    override val titleResId get() = 2132018779

    /**
     * viewModels scopes this view model to the fragment, so each contacts screen has its own
     * instance.
     */
    private val contactsViewModel by viewModels<ContactSearchViewModel>()

    override fun getViewModel() = contactsViewModel

    override fun openMapSelection() {
    }
}
