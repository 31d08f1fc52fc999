package app.ble.lock;

import Rj.e_2;

/**
 * Returns Object, so each implementation decides the result type.
 */
public interface Converter {
    Object convert(e_2 continuation);
}
