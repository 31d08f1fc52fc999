/*
 * Contract for sending keyed logs, reports and warnings, and for keyed requests that take a
 * callback.
 */
package app.ble.lock;

import Gg.a_2;
import ck.r_2;

public interface RemoteService {

    void log(String key);

    void report(String key, String path, String body);

    public void warn(String key);

    public a_2 request(String key, r_2 callback);
}
