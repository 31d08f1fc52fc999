package components

/**
 * How a leg's line is drawn in a journey's detail: a ride (primary) or a transfer (secondary), each
 * also as cancelled.
 */
enum class LineType {
    Primary,
    Secondary,
    PrimaryCancelled,
    SecondaryCancelled,
}
