package nl.dralara.commons.services

/**
 * Only a message is kept; no cause is passed to the base Exception.
 */
class UserFriendlyException(message: String) : Exception(message)
