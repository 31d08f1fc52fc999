/*
 * Wraps one home advertisement item as a list model whose view comes from createAdView and whose
 * view type is the hash of the advertisement's key.
 */
package nl.dralara.features.ui.home

import ads.createAdView
import android.view.View
import android.view.ViewGroup
import nl.dralara.features.AdvertisementModelBase

class AdvertisementModel(
    private val item: HomeItem
) : AdvertisementModelBase() {
    override fun buildView(parent: ViewGroup): View = createAdView(parent, this)

    // A distinct view type per advertisement
    override fun getViewType() = (item as HomeItem.Advertisement).key.hashCode()
}
