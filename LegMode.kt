package app.directions

/**
 * The kind of travel on a leg: walking legs are drawn dashed, vehicle legs solid.
 */
enum class LegMode {
    Walking,
    Vehicle,
}
