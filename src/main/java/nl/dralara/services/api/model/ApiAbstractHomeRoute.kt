package nl.dralara.services.api.model

import android.os.Parcelable

/**
 * Sealed, so subclasses must be in this package and module. Each subclass must also be Parcelable.
 */
sealed class ApiAbstractHomeRoute : Parcelable {
    abstract val type: AbstractHomeRouteType
}
