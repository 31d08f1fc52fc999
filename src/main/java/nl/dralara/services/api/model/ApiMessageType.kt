/*
 * Lists the kinds of message an ApiMessage can carry: Info, Warning or Unknown.
 */
package nl.dralara.services.api.model

enum class ApiMessageType {
  Info,
  Warning,
  Unknown
}
