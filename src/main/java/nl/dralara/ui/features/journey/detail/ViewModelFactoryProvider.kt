/*
 * Picks the ViewModelProvider.Factory. The lazily resolved owner's default factory wins when the
 * owner provides one, and the fragment's own default factory is the fallback.
 */
package nl.dralara.ui.features.journey.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // owner.value is read on every call, so the Lazy is resolved even when the fragment's
        // factory ends up being used.
        return (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
