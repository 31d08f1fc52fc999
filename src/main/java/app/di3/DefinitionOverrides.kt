package app.di3

import app.di2.DefinitionFactory
import org.koin.core.error.DefinitionOverrideException

object DefinitionOverrides {
    /**
     * Throw a DefinitionOverrideException when trying to create an already existing mapping / definition
     */
    fun failOnOverride(factory: DefinitionFactory, mapping: String) {
        // Always throws, so this call never returns normally to its caller.
        throw DefinitionOverrideException("Already existing definition for ${factory.description()} at $mapping")
    }
}
