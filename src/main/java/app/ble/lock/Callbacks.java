package app.ble.lock;

import ck.l_2;

/**
 * Each event is keyed by requestId, and most events carry separate success and failure
 * continuations.
 */
public interface Callbacks {
    void onCancel(String requestId, l_2 callback);
    void onComplete(String requestId, l_2 onSuccess, l_2 onFailure);
    void onError(String requestId, l_2 onSuccess, l_2 onFailure);
    void onRequest(String requestId, String status, String message, l_2 callback);
    void onResult(String requestId, l_2 onSuccess, l_2 onFailure);
}
