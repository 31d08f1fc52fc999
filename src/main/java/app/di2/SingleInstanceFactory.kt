/*
 * Keeps one created object per factory. It builds that object on the first get and returns the
 * same one afterwards, until drop clears it.
 */
package app.di2

import app.definition.BeanDefinition
import app.platform.PlatformTools
import app.scope.ScopeDsl

class SingleInstanceFactory(beanDefinition: BeanDefinition) : DefinitionFactory(beanDefinition) {
    private var instance: Any? = null

    /**
     * Returns the held instance if present; otherwise delegates to the base creation without
     * storing the result.
     */
    override fun create(context: InstanceContext): Any {
        return if (instance == null) {
            super.create(context)
        } else requireInstance()
    }

    /**
     * The close callback sees the current instance, which is null if none was built; clearing it
     * lets the next get create a new one.
     */
    override fun drop(scope: ScopeDsl?) {
        val onClose = beanDefinition.callbacks.onClose
        if (onClose != null) {
            onClose(instance)
        }
        instance = null
    }

    override fun dropAll() {
        drop()
    }

    override fun get(context: InstanceContext): Any? {
        // The instance is created at most once, under a lock on this factory.
        PlatformTools.synchronized(this) {
            if (!isInstanceCreated(context)) {
                instance = create(context)
            }
        }
        return requireInstance()
    }

    private fun requireInstance(): Any {
        return instance ?: throw IllegalStateException("Single instance created couldn't return value")
    }

    /**
     * Only checks whether an instance is held; the context argument is not consulted.
     */
    fun isInstanceCreated(context: InstanceContext?): Boolean {
        return instance != null
    }
}
