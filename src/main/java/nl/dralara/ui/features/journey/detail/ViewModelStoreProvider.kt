/*
 * Supplies the ViewModelStore of the lazily resolved owner, and the first call forces the Lazy to
 * initialise.
 */
package nl.dralara.ui.features.journey.detail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
