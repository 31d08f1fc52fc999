package ui.helpers

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import nl.dralara.R

/**
 * What a screen reader adds after a toggle's label: its selected or not-selected state.
 */
@Composable
fun selectedA11yText(selected: Boolean): String =
    stringResource(if (selected) R.string.a11y_selected else R.string.a11y_not_selected)
