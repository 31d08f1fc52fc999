/*
 * Renders the body of a bottom sheet for one departure alarm: a centred title, a row describing
 * the alarm, then either a minutes slider or an explanation, and finally the action buttons. Two
 * enums on ActiveDepartureAlarm decide every branch: alarmState picks New or Edit wording, while
 * alarmNotPossibleReason decides whether the slider appears at all. The slider's minutes live in
 * remembered state, feed the sentence built by setAlarmText, and are handed unrounded to the save
 * callbacks. RowNotPossibleDescription supplies the greyed row shown in place of the slider.
 */
package journey.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.theme.DimenTokens
import app.theme.AppTheme
import kotlin.math.roundToInt
import nl.dralara.R
import nl.dralara.database.entity.DepartureAlarm
import ui.components.nativecomposable.ButtonStyle
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTIconOfType
import ui.components.nativecomposable.NTSliderMinusPlusIndicators
import ui.components.nativecomposable.NTSlider
import ui.components.nativecomposable.NTButton
import ui.components.nativecomposable.NTText
import ui.components.nativecomposable.NTButtonBar

/**
 * Bottom sheet content for setting, editing or explaining a departure alarm.
 */
@Composable
fun DepartureAlarmBottomSheetContent(
    departureAlarm: ActiveDepartureAlarm,
    onMinutesChanged: (DepartureAlarm, Float) -> Unit = { _, _ ->  },
    onAlarmRemoved: (DepartureAlarm) -> Unit = {},
    onAlarmSelected: (DepartureAlarm, Float) -> Unit = { _, _ ->  },
    onDismiss: (() -> Unit) = {}
) {
    // Every part of the sheet is stacked in one full-width column with equal 16-unit gaps, so
    // hidden sections leave no empty space.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(DimenTokens.dimension16),
        verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension16)
    ) {
        // The title depends only on the mode; a restricted alarm in Edit mode still gets the edit
        // title.
        val titleId = when (departureAlarm.alarmState) {
            DepartureAlarmMode.New -> R.string.alarm_screen_title
            DepartureAlarmMode.Edit -> R.string.edit_alarm_screen_title
        }
        NTText(
            text = stringResource(titleId),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.boldLarge
        )
        // Because remember has no key, minutesToAlarm is read only on first composition; later
        // recompositions keep whatever the user dragged to, even if a new departureAlarm object
        // arrives.
        var sliderValue by remember { mutableStateOf(departureAlarm.departureAlarm.minutesToAlarm) }
        Column {
            val departureTime = departureAlarm.departureAlarm.departureTime
            // alarmTime is overwritten on every recomposition with departureTime minus the slider
            // minutes in milliseconds; for example 15 minutes subtracts 15 * 60 * 1000 = 900000.
            var alarmTime by remember {
                mutableStateOf(0L)
            }
            // Moment the alarm goes off, in milliseconds
            alarmTime = departureTime - (sliderValue * 60 * 1000).toLong()
            Row(
                horizontalArrangement = Arrangement.spacedBy(DimenTokens.dimension12),
                verticalAlignment = Alignment.CenterVertically
            ) {
                NTIconOfType(IconType.AlarmClock)
                // The restriction is checked before the mode, so a blocked alarm shows its reason
                // whether it is new or being edited.
                when (departureAlarm.alarmNotPossibleReason) {
                    DepartureAlarmRestriction.None -> {
                        when (departureAlarm.alarmState) {
                            DepartureAlarmMode.New -> {
                                // The slider holds a Float, so the number shown is rounded; 12.6
                                // minutes is displayed as "13".
                                NTText(text = setAlarmText(
                                    R.string.alarm_set_new_alarm,
                                    value = sliderValue.roundToInt().toString()))
                            }
                            DepartureAlarmMode.Edit -> {
                                NTText(text = setAlarmText(
                                    R.string.alarm_set_existing_alarm,
                                    value = sliderValue.roundToInt().toString()))
                            }
                        }
                    }
                    DepartureAlarmRestriction.IsNotEditable -> {
                        NTText(text = stringResource(R.string.alarm_already_passed))
                    }
                    DepartureAlarmRestriction.PrivateSpace -> {
                        NTText(text = stringResource(R.string.alarm_not_in_private_space))
                    }
                }
            }
            when (departureAlarm.alarmNotPossibleReason) {
                DepartureAlarmRestriction.None -> {
                    when (departureAlarm.alarmState) {
                        DepartureAlarmMode.New, DepartureAlarmMode.Edit -> {
                            // Both modes share the same slider; its upper bound and step count
                            // come from the stored alarm, and the lower bound is always zero
                            // minutes.
                            val maxMinutes = departureAlarm.departureAlarm.getMaxMinutesToDeparture()
                            val steps = departureAlarm.departureAlarm.getSliderSteps(maxValue = maxMinutes)
                            // Each change writes sliderValue, which recomposes the sentence above
                            // and recalculates alarmTime in the same pass.
                            NTSliderMinusPlusIndicators {
                                NTSlider(
                                    value = sliderValue,
                                    onValueChange = { sliderValue = it },
                                    valueRange = 0f..maxMinutes,
                                    steps = steps
                                )
                            }
                        }
                    }
                }
                // A restricted alarm gets no slider, so sliderValue keeps its initial value and is
                // never sent to a callback from these branches.
                DepartureAlarmRestriction.IsNotEditable -> {
                    RowNotPossibleDescription(R.string.edit_existing_alarm_description_text)
                }
                DepartureAlarmRestriction.PrivateSpace -> {
                    RowNotPossibleDescription(R.string.alarm_not_in_private_space_description)
                }
            }
        }
        // Button choices: unrestricted New offers close and save, unrestricted Edit offers remove
        // and save, not-editable Edit offers remove and close, and every other restricted case
        // offers close only.
        when (departureAlarm.alarmNotPossibleReason) {
            DepartureAlarmRestriction.None -> {
                when (departureAlarm.alarmState) {
                    DepartureAlarmMode.New -> {
                        // Saving a new alarm passes the raw Float from the slider, not the rounded
                        // number shown in the text.
                        NTButtonBar(
                            secondaryText = stringResource(R.string.button_close),
                            onSecondaryClick = onDismiss,
                            primaryText = stringResource(R.string.button_save),
                            onPrimaryClick = { onMinutesChanged(departureAlarm.departureAlarm, sliderValue) })
                    }
                    // Saving an edited alarm goes through onAlarmSelected instead of
                    // onMinutesChanged, so the caller can treat updates differently from first
                    // creation.
                    DepartureAlarmMode.Edit -> {
                        NTButtonBar(
                            secondaryText = stringResource(R.string.button_remove_alarm),
                            onSecondaryClick = { onAlarmRemoved(departureAlarm.departureAlarm) },
                            primaryText = stringResource(R.string.button_save),
                            onPrimaryClick = { onAlarmSelected(departureAlarm.departureAlarm, sliderValue) })
                    }
                }
            }
            DepartureAlarmRestriction.IsNotEditable -> {
                when (departureAlarm.alarmState) {
                    DepartureAlarmMode.New -> {
                        NTButton(text = stringResource(R.string.button_close),
                            onClick = onDismiss,
                            style = ButtonStyle.SecondaryFullWidth)
                    }
                    DepartureAlarmMode.Edit -> {
                        // Even when the alarm can no longer be edited, an existing one can still
                        // be removed here.
                        NTButtonBar(
                            secondaryText = stringResource(R.string.button_remove_alarm),
                            onSecondaryClick = { onAlarmRemoved(departureAlarm.departureAlarm) },
                            primaryText = stringResource(R.string.button_close),
                            onPrimaryClick = onDismiss)
                    }
                }
            }
            DepartureAlarmRestriction.PrivateSpace -> {
                NTButton(text = stringResource(R.string.button_close),
                    onClick = onDismiss,
                    style = ButtonStyle.SecondaryFullWidth)
            }
        }

    }
}

/**
 * Builds one sentence from three string resources joined by single spaces, with only the middle
 * part in bold. The value is formatted into fullDayResource, so a value of "13" appears inside
 * that bold segment, while the opening and closing parts stay plain text.
 */
@Composable
private fun setAlarmText(stringResource: Int,
                         fullDayResource: Int = R.string.alarm_component_full_day,
                         yearResource: Int = R.string.alarm_component_year,
                         value: String): AnnotatedString {
    val annotatedText = buildAnnotatedString {
        append(stringResource(stringResource))
        append(" ")
        append(
            AnnotatedString(
                stringResource(fullDayResource, value),
                SpanStyle(fontWeight = FontWeight.Bold)
            )
        )
        append(" ")
        append(stringResource(yearResource))
    }
    return annotatedText
}

/**
 * Shows an explanatory text next to a light-grey alarm icon; the grey sets it apart from the
 * normal icon in the row above, and the top padding separates the two rows.
 */
@Composable
fun RowNotPossibleDescription(textResourceId: Int) {
    Row(Modifier
        .padding(top = DimenTokens.dimension12),
        horizontalArrangement = Arrangement.spacedBy(DimenTokens.dimension12),
        verticalAlignment = Alignment.CenterVertically) {
        NTIconOfType(IconType.AlarmClock, color = Color.LightGray)
        NTText(text = stringResource(textResourceId),
            color = AppTheme.colors.onSurface)
    }
}
