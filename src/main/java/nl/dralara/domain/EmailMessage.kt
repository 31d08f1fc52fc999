/*
 * Email content: recipients, optional subject and body; cc and bcc default empty.
 */
package nl.dralara.domain

data class EmailMessage(
    val toAddress: List<String>,
    val ccAddress: List<String> = emptyList(),
    val bccAddress: List<String> = emptyList(),
    val subject: String?,
    val body: String?,
)
