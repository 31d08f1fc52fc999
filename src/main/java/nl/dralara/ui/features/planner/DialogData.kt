package nl.dralara.ui.features.planner

import androidx.annotation.StringRes

/**
 * An information dialog of the planner options: its title and message, and optionally a button
 * of its own with what that button does.
 */
data class DialogData(
    @StringRes val titleRes: Int,
    @StringRes val messageRes: Int,
    @StringRes val buttonRes: Int? = null,
    val buttonOnClick: (() -> Unit)? = null,
)
