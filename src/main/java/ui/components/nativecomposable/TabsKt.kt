package ui.components.nativecomposable

import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/**
 * TabRow for showing tabs inside a screen
 * @param selectedTabIndex the index of the tab that is currently active
 * @param containerColor used to set se background color of the TabRow
 * @param tabs the tabs shown in the row
 */
@Composable
fun TabRow(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    containerColor: Color = AppTheme.colors.tabRowBackground,
    tabs: @Composable () -> Unit,
) {
    // Fully qualified so the call reaches Material's TabRow instead of recursing into this
    // function of the same name.
    androidx.compose.material3.TabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        containerColor = containerColor,
        tabs = tabs,
        indicator = {
            if (selectedTabIndex < it.size) {
                // The indicator is skipped when the index is past the last position, e.g. index 3
                // with three tabs, instead of indexing out of range.
                TabRowIndicator(it[selectedTabIndex])
            }
        },
    )
}

@Composable
fun TabRowIndicator(
    offset: TabPosition,
    modifier: Modifier = Modifier
) {
    TabRowDefaults.Indicator(
        modifier = with(TabRowDefaults) {
            // tabIndicatorOffset is an extension scoped to TabRowDefaults, so it needs the with
            // block.
            modifier.tabIndicatorOffset(currentTabPosition = offset)
        },
        height = 2.dp
    )
}
