/*
 * Snackbar button with a label and the callback to run on click.
 */
package nl.dralara.domain

data class SnackbarAction(val label: String, val onClick: () -> Unit)
