/*
 * Exception whose message is the given location feature's name, with an optional cause.
 */
package nl.dralara.services

import app.platform.LocationFeature

class PermissionException(type: LocationFeature, cause: Throwable? = null) :
    Exception(type.name, cause)
