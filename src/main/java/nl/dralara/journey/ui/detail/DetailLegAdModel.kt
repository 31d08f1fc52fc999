/*
 * Wraps one DetailItem.LegAd in a leg-ad model whose view comes from AdViewFactory and whose M1
 * returns the hash of the ad's id.
 */
package nl.dralara.journey.ui.detail

import android.view.View
import android.view.ViewGroup
import adview.AdViewFactory
import nl.dralara.journey.LegAdEpoxyModel

class DetailLegAdModel(
    private val legAd: DetailItem.LegAd
) : LegAdEpoxyModel() {

    override fun buildView(parent: ViewGroup): View {
        return AdViewFactory.create(parent, this)
    }

    override fun M1(): Int {
        return legAd.id.hashCode()
    }
}
