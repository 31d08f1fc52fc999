/*
 * Adapts ItemConverters.Timed.convert into a Kotlin one-argument function that callers share
 * through INSTANCE.
 */
package app.mapper;

import kotlin.jvm.functions.Function1;

import app.model.ItemModel;

class ItemMapperU implements Function1 {
    public static final ItemMapperU INSTANCE = new ItemMapperU();

    public ItemMapperU() {
    }

    @Override
    public Object invoke(Object input) {
        // The input is cast to ItemModel, so any other type throws ClassCastException.
        return ItemConverters.Timed.convert((ItemModel) input);
    }
}
