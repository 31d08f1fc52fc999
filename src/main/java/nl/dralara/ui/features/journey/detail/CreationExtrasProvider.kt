/*
 * Supplies CreationExtras for a view model lookup. An explicit producer comes first, and the
 * lazily resolved owner's defaults are the fallback.
 */
package nl.dralara.ui.features.journey.detail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider(
    private val providerExtrasProducer: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * The owner Lazy is resolved only when no producer is given. An owner without default extras
     * yields CreationExtras.Empty.
     */
    override fun invoke(): CreationExtras = providerExtrasProducer?.invoke()
        ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}
