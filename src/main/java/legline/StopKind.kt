package legline

/**
 * Where a stop stands on a journey's leg line: a stop where a leg starts or ends, one passed on
 * the way, or the journey's last stop (drawn as a full dot, the line ending at its centre).
 */
enum class StopKind {
    Default,
    Intermediate,
    LastStop,
}
