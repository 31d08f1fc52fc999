/*
 * The values ApiPaymentsDetailsResponse.resultCode can take, which is that response's only field.
 */
package nl.dralara.services.api.model

enum class ApiResultCode {
  AuthenticationFinished,
  AuthenticationNotRequired,
  Authorised,
  Cancelled,
  ChallengeShopper,
  Error,
  IdentifyShopper,
  PartiallyAuthorised,
  Pending,
  PresentToShopper,
  Received,
  RedirectShopper,
  Refused,
  Success
}
