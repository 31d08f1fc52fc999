package nl.dralara.services.api.model

/**
 * The "type" label of an item on the home screen; each ApiAbstractHomeRoute subclass has its own
 * constant.
 */
enum class AbstractHomeRouteType {
    Route,
    Advertisement,
    Unknown,
}
