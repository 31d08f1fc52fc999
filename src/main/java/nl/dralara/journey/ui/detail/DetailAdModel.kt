/*
 * Wraps one DetailItem.Ad in an ad model whose view comes from AdViewFactory and whose M1 returns
 * the hash of the ad's id.
 */
package nl.dralara.journey.ui.detail

import android.view.View
import android.view.ViewGroup
import adview.AdViewFactory
import nl.dralara.journey.AdEpoxyModel

class DetailAdModel(
    private val ad: DetailItem.Ad
) : AdEpoxyModel() {

    override fun buildView(parent: ViewGroup): View {
        return AdViewFactory.create(parent, this)
    }

    override fun M1(): Int {
        return ad.id.hashCode()
    }
}
