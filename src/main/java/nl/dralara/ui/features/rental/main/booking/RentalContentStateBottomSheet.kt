/*
 * Adds a rental loading view to ContentStateBottomSheet: a LinkCard layout, tagged and added as a
 * child, whose info row callers can fill and whose footer shows a fixed loading message.
 */
package nl.dralara.ui.features.rental.main.booking

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.binding.InfoRowBinding
import app.binding.LinkCardBinding
import nl.dralara.ui.components.deprecated_view.ContentStateBottomSheet

open class RentalContentStateBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ContentStateBottomSheet(context, attrs, defStyleAttr) {
    /**
     * Inflation happens on first access through loadingHeader or updateLoadingMessage, and the
     * NONE mode does no locking, so both are used from one thread.
     */
    private val rentalLoadingView by lazy(LazyThreadSafetyMode.NONE) { inflateLoadingView(context) }

    val loadingHeader: InfoRowBinding
        get() = rentalLoadingView.infoRow

    override fun updateLoadingMessage() {
        rentalLoadingView.footerText.setText(2132017563)
    }

    private fun inflateLoadingView(context: Context) =
        LinkCardBinding.inflate(LayoutInflater.from(context)).apply {
            root.tag = "92:LOADING_VIEW"
            this@RentalContentStateBottomSheet.addView(this.root)
        }
}
