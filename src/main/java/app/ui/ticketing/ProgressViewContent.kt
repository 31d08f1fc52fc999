/*
 * Holds the title and the optional card text of the progress view.
 */
package app.ui.ticketing

data class ProgressViewContent(
    val title: String,
    val subtitle: String?,
    val description: List<String>?,
    val errorMessage: String?
)
