package nl.dralara.services

/**
 * The message is the enum constant name of the permission value.
 */
class PermissionException(type: LocationPermission, cause: Throwable? = null) :
    Exception(type.name, cause)
