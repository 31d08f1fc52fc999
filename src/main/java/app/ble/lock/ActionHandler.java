package app.ble.lock;

import ck.l_2;

/**
 * dispatch takes a separate callback for each stage of one action on a lock.
 */
public interface ActionHandler extends Up.a_2 {
    void dispatch(
        LockIdentifier identifier,
        boolean forceRefresh,
        ck.a_2 onStart,
        l_2 onError,
        l_2 onSuccess,
        l_2 onFailure,
        l_2 onLoading,
        l_2 onFinished
    );
    void reset();
}
