/*
 * Stand-in for the Samsung accessory SDK (not served; the watch is a device): one connection to
 * a watch. What the provider sends is kept in order (sent()); the stand-in watch delivers its
 * requests through receiveFromPeer, which the SDK would do over Bluetooth.
 */
package com.samsung.android.sdk.accessory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class SASocket {
    private final String name;
    private final List<String> sent = new ArrayList<>();
    private boolean connected = true;

    protected SASocket(String name) {
        this.name = name;
    }

    public void send(int channelId, byte[] data) throws IOException {
        if (!connected) throw new IOException("Connection of " + name + " is closed");
        synchronized (sent) {
            sent.add(new String(data));
        }
    }

    /** The messages sent to the watch so far, oldest first. */
    public List<String> sent() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }

    /** The watch sends a request on a channel. */
    public void receiveFromPeer(int channelId, byte[] data) {
        onReceive(channelId, data);
    }

    /** The watch goes away. */
    public void close() {
        connected = false;
        onServiceConnectionLost(521);
    }

    public abstract void onError(int channelId, String errorString, int error);

    public abstract void onReceive(int channelId, byte[] data);

    protected abstract void onServiceConnectionLost(int errorCode);
}
