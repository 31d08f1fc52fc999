/*
 * Turns each string it receives into the result of allocateId on the TypeIdRegistry given at
 * construction.
 */
package app.mapper;

import kotlin.jvm.functions.Function1;

class NameMapperY implements Function1 {
    private final TypeIdRegistry source;

    public NameMapperY(TypeIdRegistry source) {
        this.source = source;
    }

    @Override
    public Object invoke(Object s) {
        // Each call goes to allocateId again, so calling it twice with one name makes two calls on
        // the registry.
        return this.source.allocateId((String) s);
    }
}
