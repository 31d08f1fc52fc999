package nl.dralara.services.api.model

import com.squareup.moshi.Json

enum class AdyenRefusalReason {
  @Json(name = "Unknown") Unknown,
  Approved,
  @Json(name = "Refused") Refused,
  @Json(name = "Referral") Referral,
  /**
   * The wire value differs from the constant name. The constant can be renamed, but the string
   * must stay.
   */
  @Json(name = "Acquirer Error") Error,
  @Json(name = "Blocked Card") BlockedCard,
  @Json(name = "Expired Card") ExpiredCard,
  @Json(name = "Invalid Amount") InvalidAmount,
  @Json(name = "Invalid Card Number") InvalidCardNumber,
  @Json(name = "Issuer Unavailable") IssuerUnavailable,
  @Json(name = "Not supported") NotSupported,
  @Json(name = "3D Not Authenticated") Not3DAuthenticated,
  @Json(name = "Not enough balance") NotEnoughBalance,
  Pending,
  @Json(name = "Acquirer Fraud") AcquirerFraud,
  @Json(name = "Cancelled") Cancelled,
  @Json(name = "Shopper Cancelled") ShopperCancelled,
  @Json(name = "Invalid Pin") InvalidPin,
  @Json(name = "Pin tries exceeded") PinTriesExceeded,
  @Json(name = "Pin validation not possible") PinValidationNotPossible,
  @Json(name = "FRAUD") Fraud,
  @Json(name = "Not Submitted") NotSubmitted,
  @Json(name = "FRAUD-CANCELLED") FraudCancelled,
  @Json(name = "Transaction Not Permitted") TransactionNotPermitted,
  @Json(name = "CVC Declined") CvcDeclined,
  @Json(name = "Restricted Card") RestrictedCard,
  @Json(name = "Revocation Of Auth") RevocationOfAuth,
  @Json(name = "Declined Non Generic") DeclinedNonGeneric,
  @Json(name = "Withdrawal amount exceeded") WithdrawalAmountExceeded,
  @Json(name = "Withdrawal count exceeded") WithdrawalCountExceeded,
  PartiallyApproved,
  @Json(name = "Issuer Suspected Fraud") IssuerSuspectedFraud,
  @Json(name = "AVS Declined") AvsDeclined,
  @Json(name = "Card requires online pin") PinRequired,
  @Json(name = "No checking account available on Card") NoCheckingAccountAvailableOnCard,
  @Json(name = "No savings account available on Card") NoSavingsAccountAvailableOnCard,
  @Json(name = "Mobile PIN required") MobilePinRequired,
  @Json(name = "Contactless fallback") ContactlessFallback,
  @Json(name = "Authentication required") AuthenticationRequired,
  @Json(name = "RReq not received from DS") RReqNotReceived,
}
