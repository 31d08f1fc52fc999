/*
 * Order states, read from JSON by exact constant name, such as PrePurchased.
 */
package nl.dralara.services.api.model

public enum class ApiTicketOrderStatus {
  Proposed,
  PrePurchased,
  Processing,
  InProgress,
  Pending,
  Success,
  PurchaseFailed,
  Error,
}
