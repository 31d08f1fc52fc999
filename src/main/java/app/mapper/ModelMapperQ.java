/*
 * Wraps ModelConverters.mapSecond as a Kotlin one-argument function, shared through the INSTANCE
 * singleton.
 */
package app.mapper;

import kotlin.jvm.functions.Function1;

import sk.z_2;

class ModelMapperQ implements Function1 {
    public static final ModelMapperQ INSTANCE = new ModelMapperQ();

    public ModelMapperQ() {
    }

    @Override
    public Object invoke(Object input) {
        // A non-z_2 input fails the cast with ClassCastException.
        return ModelConverters.mapSecond((z_2) input);
    }
}
