package nl.dralara.services.api.model

enum class AdyenResultCode {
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
  Unknown,
}
