/*
 * Declares a sender whose send takes a URL and two callbacks, and whose getResponse returns
 * composable content.
 */
package api.request;

import ck.l_2;

import nh.ComposableContent;

public interface RequestSender {
    ComposableContent getResponse();

    void send(String url, l_2 onSuccess, ck.a_2 onFailed);
}
