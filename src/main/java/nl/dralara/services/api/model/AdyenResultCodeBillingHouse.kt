package nl.dralara.services.api.model

/**
 * The codes mirror AdyenResultCode but match only this upper-case spelling.
 */
enum class AdyenResultCodeBillingHouse {
  AUTHENTICATIONFINISHED,
  AUTHENTICATIONNOTREQUIRED,
  AUTHORISED,
  CANCELLED,
  CHALLENGESHOPPER,
  ERROR,
  IDENTIFYSHOPPER,
  PARTIALLYAUTHORISED,
  PENDING,
  PRESENTTOSHOPPER,
  RECEIVED,
  REDIRECTSHOPPER,
  REFUSED,
  UNKNOWN,
}
