/*
 * Bundles the container, scope and optional parameters a factory receives when creating an
 * instance.
 */
package app.di2

import app.container.ConsentData
import app.parameters.ParametersHolder
import app.scope.ScopeDsl

class InstanceContext(val koin: ConsentData, val scope: ScopeDsl, val parameters: ParametersHolder?)
