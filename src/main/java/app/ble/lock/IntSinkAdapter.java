/*
 * Adapts a consumer of LockStatus into a consumer of Integer by wrapping each number as a
 * WeakSignal status and passing it on.
 */
package app.ble.lock;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import lock.status.LockStatus;

public final class IntSinkAdapter implements Function1<Integer, Unit> {
    final Function1<? super LockStatus, Unit> delegate;

    IntSinkAdapter(Function1<? super LockStatus, Unit> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Unit invoke(Integer obj) {
        // A null value throws NullPointerException.
        int value = obj.intValue();
        // For example, invoke(3) forwards a WeakSignal built from 3 and then returns Unit.
        delegate.invoke(new LockStatus.WeakSignal(value));
        return Unit.INSTANCE;
    }
}
