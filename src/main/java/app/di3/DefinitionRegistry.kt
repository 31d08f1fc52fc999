package app.di3

import app.di2.DefinitionFactory

/**
 * Keeps definition factories by their mapping
 */
class DefinitionRegistry(
    val allowOverride: Boolean
) {
    var typeSet:HashSet<Any> = hashSetOf()
    val factories: HashMap<String, DefinitionFactory> = hashMapOf()
    val secondaryTypes: HashSet<Any> = hashSetOf()

    /**
     * Save definition factory in given mapping
     */
    fun declare(mapping: String, factory: DefinitionFactory, override:Boolean = false) {
        // Unless override or allowOverride is true, a mapping that already exists throws before the map is changed,
        // so the earlier factory stays registered.
        if (!override && !allowOverride && factories.containsKey(mapping)) DefinitionOverrides.failOnOverride(factory, mapping)
        factories[mapping] = factory
    }
}
