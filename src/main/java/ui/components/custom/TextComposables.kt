/*
 * Composables for route and timetable text: a from→to label, a planned time with an optional
 * delay, and a stacked column of two times. A superseded value is struck through, and its
 * replacement or marked value is tinted with the primary color.
 */
package ui.components.custom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.theme.DimenTokens
import app.theme.AppTheme
import nl.dralara.R
import nl.dralara.domain.StopTime
import ui.components.nativecomposable.colorIf
import ui.components.nativecomposable.lineThroughIf
import ui.components.nativecomposable.NTText
import ui.helpers.withContentDescription

@Composable
fun FromToText(
	from: String,
	to: String,
	modifier: Modifier = Modifier,
	textStyle: TextStyle = AppTheme.typography.regularSmall,
	color: Color = Color.Unspecified,
	secondaryFrom: Boolean = false,
) {
	val text =
		buildAnnotatedString {
			// When secondaryFrom is set, the whole "from → to" string, destination included, is
			// struck through and tinted primary; otherwise the plain text style applies.
			withStyle(
				textStyle.lineThroughIf(secondaryFrom).colorIf(secondaryFrom, AppTheme.colors.primary).toSpanStyle(),
			) {
				append("$from → $to")
			}
		}
	NTText(
		text = text,
		style = textStyle,
		color = color,
		modifier = modifier.withContentDescription(stringResource(R.string.adaStationToToStation, from, to)),
	)
}

@Composable
fun JourneyLegTimeTableTime(
	time: StopTime,
) {
	Row(
		horizontalArrangement = Arrangement.spacedBy(DimenTokens.dimension02),
		verticalAlignment = Alignment.CenterVertically,
	) {
		// The planned time is struck through only when a delay exists, so the delay shown beside
		// it reads as its replacement.
		NTText(
			text = time.planned,
			style = AppTheme.typography.regularMedium.lineThroughIf(time.delay != null),
		)
		time.delay?.let {
			NTText(
				text = it.text,
				style = AppTheme.typography.regularMedium,
				color = AppTheme.colors.primary,
				modifier = Modifier.withContentDescription(it.contentDescription),
			)
		}
	}
}

@Composable
fun TimeTableTimes(
	from: String?,
	to: String?,
	modifier: Modifier = Modifier,
	normalText: String? = null,
	isArrivalTime: Boolean = to != null,
	isStrikeThroughTo: Boolean = false,
	textStyle: TextStyle = AppTheme.typography.regularMedium,
	color: Color = AppTheme.colors.textSecondary,
	horizontalAlignment: Alignment.Horizontal = Alignment.Start,
) {
	Column(
		modifier,
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = horizontalAlignment,
	) {
		// Falls back to the normal text only when neither time is known
		val secondaryText =
			when {
				from != null -> from
				to == null -> normalText
				else -> null
			}
		if (secondaryText != null) {
			// With from=null, to=null and normalText set, isArrivalTime defaults to false, so
			// normalText shows without strike-through unless isStrikeThroughTo is set.
			NTText(
				text = secondaryText,
				style = textStyle.lineThroughIf(isArrivalTime || isStrikeThroughTo),
				color = if (isStrikeThroughTo) AppTheme.colors.primary else color,
				maxLines = 1,
			)
		}
		val primaryText =
			when {
				// Example: from="10:00", to="10:05" shows 10:00 struck through above 10:05 in
				// primary; if to is null, normalText is used only when isStrikeThroughTo is false.
				isArrivalTime -> to ?: if (!isStrikeThroughTo) normalText else null
				else -> null
			}
		if (primaryText != null) {
			NTText(
				text = primaryText,
				style = textStyle.lineThroughIf(isStrikeThroughTo),
				color = AppTheme.colors.primary,
				maxLines = 1,
			)
		}
	}
}
