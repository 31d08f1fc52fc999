/*
 * Wraps ModelConverters.mapThird as a Kotlin one-argument function, shared through the INSTANCE
 * singleton.
 */
package app.mapper;

import kotlin.jvm.functions.Function1;

import sk.z_2;

class ModelMapperR implements Function1 {
    public static final ModelMapperR INSTANCE = new ModelMapperR();

    public ModelMapperR() {
    }

    @Override
    public Object invoke(Object raw) {
        // A non-z_2 input fails the cast with ClassCastException.
        return ModelConverters.mapThird((z_2) raw);
    }
}
