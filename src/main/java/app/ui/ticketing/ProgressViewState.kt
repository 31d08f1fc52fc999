/*
 * Pairs an operation status with the content that the progress view renders.
 */
package app.ui.ticketing

data class ProgressViewState(val status: OperationStatus, val content: ProgressViewContent)
