/*
 * Extends the shared content-state bottom sheet with a rental loading layout, which is inflated
 * and attached the first time loadingHeader or updateLoadingView needs it, and fills that layout's
 * text with the booking-start message.
 */
package nl.dralara.rental.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import nk.LoadingBottomSheetHeading
import nk.RentalLoadingBinding
import nl.dralara.commons.ui.components.ContentStateBottomSheet
import nl.dralara.rental.R

/**
 * Rental-related bottom sheets that use a [ContentStateBottomSheet].
 */
open class RentalContentStateBottomSheet
/**
 * Generates the Java constructor overloads so the view can be inflated from XML with only a
 * context and attributes.
 */
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ContentStateBottomSheet(context, attrs, defStyleAttr) {

    private val rentalLoadingView by lazy(LazyThreadSafetyMode.NONE) {
        RentalLoadingBinding.inflate(LayoutInflater.from(context)).apply {
            root.tag = "92:LOADING_VIEW"
            addView(root)
        }
    }

    val loadingHeader: LoadingBottomSheetHeading
        get() = rentalLoadingView.loadingBottomSheetHeading

    override fun updateLoadingView() {
        rentalLoadingView.loadingText.setText(R.string.booking_starting_loading_text)
    }

}
