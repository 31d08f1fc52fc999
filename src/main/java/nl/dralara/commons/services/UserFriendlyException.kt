package nl.dralara.commons.services

/**
 * Only a message is kept; no cause is passed to the base Exception. retriable says whether the
 * user may try again.
 */
class UserFriendlyException(message: String, val retriable: Boolean = false) : Exception(message)
