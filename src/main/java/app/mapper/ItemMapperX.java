/*
 * Adapts ItemConverters.Grouped.convert into a Kotlin one-argument function that callers share
 * through INSTANCE.
 */
package app.mapper;

import kotlin.jvm.functions.Function1;

import app.model.ItemModel;

class ItemMapperX implements Function1 {
    public static final ItemMapperX INSTANCE = new ItemMapperX();

    public ItemMapperX() {
    }

    @Override
    public Object invoke(Object item) {
        // The item is cast to ItemModel, so any other type throws ClassCastException.
        return ItemConverters.Grouped.convert((ItemModel) item);
    }
}
