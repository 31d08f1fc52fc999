/*
 * Holder wrapping one f1_2 waiter; toString prints it as WaiterEB(waiter).
 */
package channels;

import yl.f1_2;

final class WaiterEB {

    public final f1_2 waiter;

    public WaiterEB(f1_2 waiter) {
        this.waiter = waiter;
    }

    @Override
    public String toString() {
        return "WaiterEB(" + this.waiter + ')';
    }
}
