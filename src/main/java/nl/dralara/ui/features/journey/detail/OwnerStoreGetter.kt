/*
 * Adapts an untyped supplier to ViewModelStoreOwner. If the supplier returns anything else, the
 * cast throws ClassCastException.
 */
package nl.dralara.ui.features.journey.detail

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerStoreGetter(private val getOwner: () -> Any) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = getOwner() as ViewModelStoreOwner
}
