/*
 * Describes one stop's transition: its time, colors, optional text and detail, an icon and whether
 * the transfer was missed.
 */
package journey.detail

import app.ui.extensions.ColorRole

import nl.dralara.domain.StopTime

data class StopTransition(
	val time: StopTime,
	val timeColor: ColorRole,
	val text: String?,
	val detail: String?,
	val icon: String,
	val detailColor: ColorRole?,
	val transferColor: ColorRole?,
	val missedTransfer: Boolean
)
