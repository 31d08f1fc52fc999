/*
 * Shows home snackbars by giving the passed SnackbarHostState to NTSnackbarHost.
 */
package nl.dralara.ui.features.home

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import ui.components.nativecomposable.NTSnackbarHost

internal class MessageContent(
  private val state: SnackbarHostState
) {

  @Composable
  fun renderMessage() {
    NTSnackbarHost(state)
  }
}
