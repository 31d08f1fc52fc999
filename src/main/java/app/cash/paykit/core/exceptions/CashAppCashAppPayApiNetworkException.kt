package app.cash.paykit.core.exceptions

import errors.ErrorSource

/**
 * Indicates an non-successful API response.
 *
 * @param category The api error category string value.
 * @param code The api error code string value.
 * @param detail An optional error detail.
 * @param field_value An optional field value.
 */
public data class CashAppCashAppPayApiNetworkException(
  public val category: String,
  public val code: String,
  public val detail: String?,
  public val field_value: String?,
) : CashAppPayNetworkException(ErrorSource.API)
