/*
 * Supplies ModelSource.create() as a no-argument function through the shared INSTANCE, calling
 * create on every invoke.
 */
package app.model;

import kotlin.jvm.functions.Function0;

class SingletonInvokerF implements Function0 {
    public static final SingletonInvokerF INSTANCE = new SingletonInvokerF();

    public SingletonInvokerF() {
    }

    @Override
    public Object invoke() {
        return ModelSource.create();
    }
}
