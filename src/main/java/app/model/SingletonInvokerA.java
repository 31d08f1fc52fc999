/*
 * Supplies the result of MapMovementFocus.OnClickAction.create() as a no-argument function through
 * the shared INSTANCE.
 */
package app.model;

import kotlin.jvm.functions.Function0;

class SingletonInvokerA implements Function0 {
    public static final SingletonInvokerA INSTANCE = new SingletonInvokerA();

    public SingletonInvokerA() {
    }

    @Override
    public Object invoke() {
        // create is called again on every invoke; no result is kept between calls.
        return MapMovementFocus.OnClickAction.create();
    }
}
