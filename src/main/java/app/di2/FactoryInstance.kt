/*
 * Creates a new object on every get and holds none, so drop can only pass null to the close
 * callback.
 */
package app.di2

import app.definition.BeanDefinition
import app.scope.ScopeDsl

class FactoryInstance(beanDefinition: BeanDefinition) : DefinitionFactory(beanDefinition) {

    override fun drop(scope: ScopeDsl?) {
        val onClose = beanDefinition.callbacks.onClose
        if (onClose != null) {
            onClose(null)
        }
    }

    /**
     * Nothing is held, so there is nothing to clear.
     */
    override fun dropAll() {
    }

    override fun get(context: InstanceContext): Any? {
        return create(context)
    }
}
