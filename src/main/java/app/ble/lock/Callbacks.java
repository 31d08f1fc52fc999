package app.ble.lock;

import app.ble.state.ConnectedState;
import app.ble.state.KeyRemoved;
import app.ble.state.KeyStored;
import app.ble.state.SimulatedPending;
import app.ble.state.SimulatedState;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import lock.status.LockStatus;

/**
 * Each event is keyed by requestId, and most events carry separate success and failure
 * continuations.
 */
public interface Callbacks {
    void onCancel(String requestId, Function1<? super Result<? extends KeyRemoved>, Unit> callback);
    void onComplete(String requestId, Function1<? super LockStatus, Unit> onSuccess, Function1<? super Result<? extends ConnectedState>, Unit> onFailure);
    void onError(String requestId, Function1<? super LockStatus, Unit> onSuccess, Function1<? super Result<? extends SimulatedPending>, Unit> onFailure);
    void onRequest(String requestId, String status, String message, Function1<? super Result<? extends KeyStored>, Unit> callback);
    void onResult(String requestId, Function1<? super LockStatus, Unit> onSuccess, Function1<? super Result<? extends SimulatedState>, Unit> onFailure);
}
