package app.ble.lock;

import Mj.J_2;
import Mj.u_2;
import Mj.v_2;
import app.lock.error.LockError;
import ck.l_2;

public final class RentalAction implements l_2 {

    final String serial;
    final DeviceLockController owner;
    final l_2 callback;

    RentalAction(String serial, DeviceLockController owner, l_2 callback) {
        this.serial = serial;
        this.owner = owner;
        this.callback = callback;
    }

    /**
     * The argument must be a String, and it is used as the error message.
     */
    @Override
    public Object c(Object e) {

        String message = (String) e;
        String key = serial;

        // The serial is kept only while Bluetooth is on and the session is in state 1
        boolean active = key != null && DeviceLockController.getDevice(owner).isEnabled();
        if (active) {
            RentalSession session = DeviceLockController.getSession(owner);
            active = (session == null ? 0 : session.getState()) == 1;
        }

        String deviceId = active ? key : null;

        // The session is cleared before the callback runs, so the callback never sees the old
        // session.
        DeviceLockController.setSession(owner, null);

        l_2 callback = this.callback;

        // A null callback skips notification. The error is a ConnectionError carrying the message
        // when the device is enabled, otherwise BluetoothOffError.
        if (callback != null) {
            callback.c(u_2.a(u_2.b(v_2.a(DeviceLockController.getDevice(owner).isEnabled() ? new LockError.ConnectionError(message) : LockError.BluetoothOffError.INSTANCE))));
        }

        return J_2.a;
    }
}
