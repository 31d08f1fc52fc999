/*
 * Stand-in for the Samsung accessory SDK (not served; the watch is a device): the provider
 * service's base. A watch connects through connectPeer (what the SDK does when a watch app asks
 * for the service): the agent makes a socket of its socket class and reports the connection.
 */
package com.samsung.android.sdk.accessory;

import android.app.Service;
import android.content.Intent;

import java.lang.reflect.Constructor;

public abstract class SAAgent extends Service {
    private final String name;
    private final Class<? extends SASocket> socketClass;

    protected SAAgent(String name, Class<? extends SASocket> socketClass) {
        this.name = name;
        this.socketClass = socketClass;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    /** A watch app connects; returns the provider's socket for it, or null if it can't be made. */
    public SASocket connectPeer(SAPeerAgent peer) {
        SASocket socket;
        try {
            Constructor<? extends SASocket> c;
            if (socketClass.getEnclosingClass() != null && !java.lang.reflect.Modifier.isStatic(socketClass.getModifiers())) {
                c = socketClass.getDeclaredConstructor(socketClass.getEnclosingClass());
                c.setAccessible(true);
                socket = c.newInstance(this);
            } else {
                c = socketClass.getDeclaredConstructor();
                c.setAccessible(true);
                socket = c.newInstance();
            }
        } catch (ReflectiveOperationException e) {
            onServiceConnectionResponse(peer, null, 1028);
            return null;
        }
        onServiceConnectionResponse(peer, socket, 0);
        return socket;
    }

    public String getAgentName() {
        return name;
    }

    @Deprecated
    protected void onFindPeerAgentResponse(SAPeerAgent peerAgent, int result) { }

    protected void onFindPeerAgentsResponse(SAPeerAgent[] peerAgents, int result) { }

    @Deprecated
    protected void onServiceConnectionResponse(SASocket socket, int result) { }

    protected void onServiceConnectionResponse(SAPeerAgent peerAgent, SASocket socket, int result) {
        onServiceConnectionResponse(socket, result);
    }
}
