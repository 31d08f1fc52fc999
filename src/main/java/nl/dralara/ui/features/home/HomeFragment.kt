package nl.dralara.ui.features.home

import state.SearchState
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import ui.components.nativecomposable.ActionButtonKind
import ui.components.nativecomposable.NTSnackbarVisuals

// Shows a snackbar with the given message and waits until it is dismissed.
internal suspend fun emitSearchSnackbar(
    searchState: SearchState,
    fragment: HomeFragment,
    messageId: Int,
    kind: ActionButtonKind
) {
    val visuals = NTSnackbarVisuals(
        message = fragment.resourceService.getString(messageId),
        type = kind
    )

    searchState.showSnackbar(visuals)
}

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}

class OwnerProvider(
    private val provider: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {

    /**
     * The provider is re-invoked on every call; nothing is cached here.
     */
    override fun invoke(): ViewModelStoreOwner = provider()
}

class ViewModelStoreProvider(
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {

    /**
     * The owner is resolved lazily on first call, not at construction.
     */
    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}

class CreationExtrasProvider(
    private val extrasProducer: (
        (() -> CreationExtras?)
    )?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // A producer that is absent or returns null falls back to the owner's defaults, so extras
        // are never null.
        extrasProducer?.invoke()?.let { return it }
        val owner = ownerLazy.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            // Owners lacking defaults get empty extras rather than the fragment's.
            CreationExtras.Empty
        }
    }
}

class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerLazy.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            // An owner without its own default factory borrows the fragment's, so creation still
            // has a factory.
            fragment.defaultViewModelProviderFactory
        }
    }
}
