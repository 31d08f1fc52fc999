package app.ble.lock;

import Mj.J_2;
import lock.status.LockStatus;
import ck.l_2;

/**
 * Wraps each int it receives as LockStatus.WeakSignal and forwards it to the delegate.
 */
public final class IntSinkAdapter implements l_2 {

    final l_2 delegate;

    IntSinkAdapter(l_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object c(Object obj) {
        // Input must be a Number. Null throws NullPointerException and other types throw
        // ClassCastException.
        int value = ((Number) obj).intValue();
        delegate.c(new LockStatus.WeakSignal(value));
        return J_2.a;
    }
}
