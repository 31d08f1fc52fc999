/*
 * Lays out a screen with a title bar that uses the background top bar colors. Below the bar,
 * NTContentState receives the result and the retry callback.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.rental.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import nl.dralara.domain.Result
import components.NTContentState
import ui.components.nativecomposable.NTScaffold
import ui.components.nativecomposable.backgroundTopAppBarColors

/**
 * onRetry is passed as both onRetry and onAction, so both run the same callback. content is called
 * with whatever value NTContentState gives it.
 */
@Composable
fun QuaroDorScreen(
    title: String,
    navigationIcon: @Composable () -> Unit,
    onRetry: () -> Unit,
    result: Result<*>,
    content: @Composable (Any?) -> Unit,
) = NTScaffold(
    title = title,
    navigationIcon = navigationIcon,
    colors = TopAppBarDefaults.backgroundTopAppBarColors(),
    content = {
        NTContentState(
            result = result,
            onRetry = onRetry,
            onAction = onRetry,
            content = { content(it) }
        )
    }
)
