package app.ble.lock;

import ck.a_2;
import ck.l_2;
import ck.p_2;

/**
 * Lock rental session. RentalAction treats getState() == 1 as the only live state.
 */
public interface RentalSession {
    void scheduleDelay(long delayMillis, l_2 callback);
    void start(String sessionId, String dataId, p_2 onProgress, a_2 onStart, a_2 onFinish, l_2 onError);
    void stop();
    void update(String dataId, String token, boolean newUpdate, p_2 onProgress, a_2 onStart, a_2 onFinish, p_2 onFailure);
    /**
     * Returns a session bound to the given success and failure callbacks.
     */
    RentalSession withCallbacks(l_2 onSuccess, l_2 onFailure);

    int getState();
    String getId();
}
