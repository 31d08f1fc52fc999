package nl.dralara.services.api.model

/**
 * The planner inputs that every stored set of planner options carries, by location id.
 */
abstract class ApiBasePlannerOptions {
    abstract val fromLocationId: String
    abstract val toLocationId: String
    abstract val viaLocationId: String?
    abstract val extraInterchangeTime: Int
    abstract val modalitiesToExclude: List<String>
    abstract val planWithAccessibility: Boolean
    abstract val limitWalking: Boolean
    abstract val firstMile: String
    abstract val lastMile: String
}
