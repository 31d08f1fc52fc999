package app.ble.lock;

import bike.donkey.lockkit.Composer;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.StateFlow;

/**
 * Returns Object, so each implementation decides the result type. currentLocationFlow holds the
 * latest location fix, null until there is one.
 */
public interface Converter {
    Object convert(Continuation<Object> continuation);

    StateFlow<Composer> getCurrentLocationFlow();
}
