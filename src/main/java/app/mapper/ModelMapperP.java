/*
 * Wraps ModelConverters.mapFirst as a Kotlin one-argument function, shared through the INSTANCE
 * singleton.
 */
package app.mapper;

import kotlin.jvm.functions.Function1;

import sk.z_2;

class ModelMapperP implements Function1 {
    public static final ModelMapperP INSTANCE = new ModelMapperP();

    public ModelMapperP() {
    }

    @Override
    public Object invoke(Object input) {
        // A non-z_2 input fails the cast with ClassCastException.
        return ModelConverters.mapFirst((z_2) input);
    }
}
