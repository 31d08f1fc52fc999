/*
 * Adapts ItemConverters.Plain.convert into a Kotlin one-argument function that callers share
 * through INSTANCE.
 */
package app.mapper;

import kotlin.jvm.functions.Function1;

import app.model.ItemModel;

class ItemMapperW implements Function1 {
    public static final ItemMapperW INSTANCE = new ItemMapperW();

    public ItemMapperW() {
    }

    @Override
    public Object invoke(Object item) {
        // The item is cast to ItemModel, so any other type throws ClassCastException.
        return ItemConverters.Plain.convert((ItemModel) item);
    }
}
