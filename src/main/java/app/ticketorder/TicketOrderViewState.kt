/*
 * Describes how an order status is rendered: optional start and end animations, texts, alignment,
 * and a button whose text and icon are resource ids.
 */
package app.ticketorder

import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import app.ui.extensions.LottieAnimation

import nl.dralara.R
import nl.dralara.services.api.model.ApiTicketOrderStatus

/**
 * Only status is required, and every other field falls back to a default.
 */
data class TicketOrderViewState(
    val status: ApiTicketOrderStatus,
    val statusStartVisual: LottieAnimation? = null,
    val statusEndVisual: LottieAnimation? = null,
    val title: String? = null,
    val description: String? = null,
    val note: CharSequence? = null,
    val textAlignment: Int = View.TEXT_ALIGNMENT_GRAVITY,
    @StringRes val buttonDescription: Int = R.string.check_ticket_purchase,
    @DrawableRes val buttonIcon: Int = R.drawable.ic_qr_flat,
    @StringRes val loadingText: Int = R.string.loading
)
