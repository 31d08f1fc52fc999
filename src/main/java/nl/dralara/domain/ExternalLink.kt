/*
 * Common shape of a link target: a url and its description.
 */
package nl.dralara.domain

interface ExternalLink {
    val url: String
    val description: String
}
