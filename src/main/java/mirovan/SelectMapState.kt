package mirovan

/**
 * What the select-on-map sheet's status row shows (MiroVanViewState.resolveState): a lookup in
 * progress, an error message, or the address under the map's centre.
 */
enum class SelectMapState {
    Loading,
    Error,
    Address,
}
