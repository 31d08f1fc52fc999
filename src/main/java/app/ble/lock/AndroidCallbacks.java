package app.ble.lock;

import android.content.Context;

/**
 * Extends Callbacks with an init step that takes an Android Context.
 */
public interface AndroidCallbacks extends Callbacks {
    public void init(Context context);
}
