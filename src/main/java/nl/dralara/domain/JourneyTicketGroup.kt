/*
 * Holds one journey's group of tickets as an immutable value that Android can pass between
 * components through Parcelable and that a generated Moshi adapter reads from and writes to JSON.
 */
package nl.dralara.domain

import com.squareup.moshi.JsonClass

import android.os.Parcelable

import java.time.Instant

import kotlinx.parcelize.Parcelize

import nl.dralara.services.api.model.ApiModalityIcon
import nl.dralara.services.api.model.ApiRealTimeInfo
import nl.dralara.services.api.model.ApiWalletGroupState

/**
 * Only itemType has a default, so JSON that omits it still gets this subtype's tag. Every other
 * non-null property has no default and must be supplied.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class JourneyTicketGroup(
    override val itemType: TicketGroupType = TicketGroupType.JourneyTicketGroup,
    override val id: String,
    override val orderId: String,
    override val tickets: List<JourneyTicket>,
    override val itemSummaries: List<String>,
    override val state: ApiWalletGroupState,
    val modality: ApiModalityIcon?,
    val fromLabel: String,
    val toLabel: String,
    val description: String,
    val operator: String?,
    val departure: Instant?,
    val arrival: Instant?,
    val realTimeInfo: ApiRealTimeInfo?,
) : TicketGroup(), Parcelable
