/*
 * Runs a background service that accepts connections from accessory peers, keeps them in a map
 * keyed by connection ID, and sends string messages to one or all of them. onCreate starts a
 * worker thread and initializes the accessory SDK. onStart queues each start intent to
 * ServiceHandler, which passes intents that carry an action to the abstract onHandleIntent on that
 * thread. onServiceConnectionResponse gives each new socket an ID and stores it, and the socket's
 * onServiceConnectionLost removes it. Map access is guarded by the map itself, while every socket
 * write in this class holds sendLock, so synchronous and asynchronous sends never overlap.
 */
package com.ralnetra.android.tizen.provider;

import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.util.Log;
import android.util.SparseArray;

import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.accessory.SA;
import com.samsung.android.sdk.accessory.SAAgent;
import com.samsung.android.sdk.accessory.SAPeerAgent;
import com.samsung.android.sdk.accessory.SASocket;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>Provider side application over a Samsung Accessory platform
 * <p>Incoming intents are processed on a worker thread, like {@code IntentService} does.
 */
public abstract class PINTizenProviderServiceBase extends SAAgent {

    private static final String TAG = PINTizenProviderServiceBase.class.getSimpleName();

    /**
     * Channel used for every outgoing send; incoming data reports its own channel to
     * onHandleConsumerRequest instead.
     */
    private final int accessoryChannelId;

    /**
     * Open consumer connections, keyed by connection ID
     */
    private final SparseArray<AccessoryProviderConnection> connections = new SparseArray<>();

    /**
     * Both are set in onCreate, so onStart and onDestroy depend on onCreate having run first.
     */
    private volatile Looper looper;
    private volatile ServiceHandler serviceHandler;
    /**
     * One lock shared by all connections, so background send threads and synchronous callers write
     * one message at a time.
     */
    private final Object sendLock = new Object();
    /**
     * Starts at 0, so connections get IDs 0, 1, 2 and so on in the order they are accepted.
     */
    private final AtomicInteger nextConnectionId = new AtomicInteger();

    /**
     * Creates and sets accessory agent
     *
     * @param agentStringIdentifier - Agent string value that identifies Tizen application
     * @param accessoryChannelId    - Unique channel id that identifies a service (application) on
     *                              Remote peer
     */
    public PINTizenProviderServiceBase(String agentStringIdentifier, int accessoryChannelId) {
        // The cast in onServiceConnectionResponse relies on this socket class being the one given
        // to the agent here.
        super(agentStringIdentifier, AccessoryProviderConnection.class);
        this.accessoryChannelId = accessoryChannelId;
    }

    @Override
    public void onCreate() {
        Log.i(TAG, "onCreate of " + TAG);
        super.onCreate();
        // The worker thread and handler are created before SDK initialization, so intents can be
        // queued even if initialization then fails.
        final HandlerThread thread = new HandlerThread("IntentService[" + TAG + "]");
        thread.start();
        looper = thread.getLooper();
        serviceHandler = new ServiceHandler(looper);
        SA accessory = new SA();
        // An unsupported SDK only reaches the overridable hook, which by default just logs; any
        // other exception stops the service.
        try {
            accessory.initialize(this);
        } catch (SsdkUnsupportedException e) {
            // try to handle SsdkUnsupportedException
            onHandleSsdkUnsupportedException(e);
        } catch (Exception e1) {
            Log.e(TAG, "Cannot initialize Accessory package.", e1);
            stopSelf();
        }
    }

    /**
     * This may be used to determine type of Exception received in response to Samsung SA initialization
     *
     * @param exception - {@link SsdkUnsupportedException} which is provided by Samsung framework in case
     *                  of initialization failure {@link #onCreate()}
     */
    protected void onHandleSsdkUnsupportedException(SsdkUnsupportedException exception) {
        // Known type codes 0 to 4 each get their own log message; any other type is ignored
        // without logging.
        switch (exception.getType()) {
            case 0:
                Log.e(TAG, "SDK not supported: vendor not supported", exception);
                break;
            case 1:
                Log.e(TAG, "SDK not supported: device not supported", exception);
                break;
            case 2:
                Log.e(TAG, "SDK not supported: library not installed", exception);
                break;
            case 3:
                Log.e(TAG, "SDK not supported: library update required", exception);
                break;
            case 4:
                Log.e(TAG, "SDK not supported: library update recommended", exception);
                break;
            default:
                break;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Queues the intent through onStart and returns whatever start mode the agent's own
        // handling chose.
        int startMode = super.onStartCommand(intent, flags, startId);
        onStart(intent, startId);
        return startMode;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // The start ID travels in arg1, but handleMessage reads only the intent from obj.
        final Message msg = serviceHandler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        serviceHandler.sendMessage(msg);
    }

    /**
     * Binding is not supported; always returns {@code null}.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Quitting the looper discards messages still queued, so intents not yet dispatched are
        // never handled.
        looper.quit();
        super.onDestroy();
    }

    @Override
    @Deprecated
    protected final void onFindPeerAgentResponse(SAPeerAgent peerAgent, int result) {
        Log.d(TAG, "onFindPeerAgentResponse -> agent = " + peerAgent + ", result = " + result);
    }

    @Override
    protected void onFindPeerAgentsResponse(final SAPeerAgent[] saPeerAgents, final int result) {
        super.onFindPeerAgentsResponse(saPeerAgents, result);
    }

    @Override
    @Deprecated
    protected final void onServiceConnectionResponse(SASocket thisConnection, int result) {
        super.onServiceConnectionResponse(thisConnection, result);
    }

    @Override
    protected void onServiceConnectionResponse(SAPeerAgent peerAgent, SASocket thisConnection, int
            result) {
        Log.i(TAG, "onServiceConnectionResponse -> agent = " + peerAgent + ", result = " + result);
        // Zero means the connection was accepted; 1029 is logged as an already existing
        // connection, and every other code as an error.
        if (result == 0) {
            if (thisConnection == null) {
                Log.e(TAG, "SASocket object is null");
                return;
            } else {
                // Safe only because the agent was constructed with AccessoryProviderConnection as
                // its socket class.
                AccessoryProviderConnection myConnection = (AccessoryProviderConnection) thisConnection;
                // Each connection takes the next value of a counter, so open connections do not
                // share a key in the map.
                myConnection.connectionId = nextConnectionId.getAndIncrement();
                Log.d(TAG, "onServiceConnection connectionID = " + myConnection.connectionId);
                synchronized (connections) {
                    connections.put(myConnection.connectionId, myConnection);
                }
            }
        } else if (result == 1029) {
            Log.e(TAG, "onServiceConnectionResponse, CONNECTION_ALREADY_EXIST");
        } else {
            Log.e(TAG, "onServiceConnectionResponse result error = " + result);
        }
    }

    @WorkerThread
    private void dispatchIntent(Intent intent) {
        // Null intents and intents without an action are dropped without any log.
        if (null != intent) {
            final String action = intent.getAction();
            if (action != null) {
                onHandleIntent(intent, action);
            }
        }
    }

    protected void broadcastMessage(final String message, final boolean async) {
        Log.d(TAG, "Broadcasting message: " + message);

        // The lock is held for the whole loop so keyAt indexes stay valid; the nested sendMessage
        // takes the same monitor again, which Java allows because monitors are reentrant.
        synchronized (connections) {
            final int connectionsCount = connections.size();
            if (connectionsCount > 0) {
                for (int i = 0; i < connectionsCount; i++) {
                    int connectionId = connections.keyAt(i);
                    sendMessage(connectionId, message, async);
                }
            } else {
                Log.d(TAG, "Connections map is empty!");
            }
        }
    }

    protected void sendMessage(final int connectionID, final String message, final boolean async) {
        synchronized (connections) {
            // An empty map and a missing ID both end with no send; they differ only in the log
            // message.
            if (connections.size() > 0) {
                final AccessoryProviderConnection conn = connections.get(connectionID);
                if (conn != null) {
                    sendMessage(conn, message, accessoryChannelId, async);
                } else {
                    Log.d(TAG, "Connection handler does not exist for connection ID: " + connectionID);
                }
            } else {
                Log.d(TAG, "Connections map is empty!");
            }
        }
    }

    protected void sendMessage(final AccessoryProviderConnection handler, final String message,
                               final int channelId, final boolean async) {
        if (handler == null) {
            Log.e(TAG, "Error, can not get AccessoryProviderConnection handler");
            return;
        } else {
            Log.d(TAG, "Send message: " + message + " to Handler(Id): " + handler.connectionId
                    + " on channel: " + channelId);
            // The send is wrapped so the same code can run either on a new thread or on the
            // caller's thread.
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    try {
                        synchronized (sendLock) {
                            // Encodes with the platform default charset; onReceive decodes
                            // incoming bytes with the same default.
                            handler.send(channelId, message.getBytes());
                        }
                    } catch (IOException e) {
                        // Send failures are only logged; the caller is never told, even on the
                        // synchronous path.
                        Log.e(TAG, "Error sending message: ", e);
                    }
                }
            };

            // Each async send gets its own thread, so async messages have no guaranteed order; a
            // sync send runs on the caller's thread, still inside any connections lock the caller
            // holds.
            if(async) {
                new Thread(r).start();
            } else {
                r.run();
            }
        }
    }

    /**
     * The callback to handle received data from the remote peer
     *
     * @param accessoryChannelId - Unique channel id that identifies a service (application) on
     *                           Remote peer
     * @param receivedData       - Plain string which came from remote peer
     */
    @WorkerThread
    protected abstract void onHandleConsumerRequest(int accessoryChannelId,
                                                    final String receivedData);

    /**
     * The callback to handle incoming intent directed at this service
     * - e.g. started via startService method
     *
     * @param intent - {@link Intent} received by Tizen application service
     * @param action - A {@link Intent} action take from intent received by Tizen application service
     */
    @WorkerThread
    protected abstract void onHandleIntent(@NonNull Intent intent, @NonNull String action);

    /**
     * Helper class to handle incoming intents on the worker thread.
     */
    private final class ServiceHandler extends Handler {

        ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs on the worker looper's thread, which is what makes onHandleIntent a
            // worker-thread callback.
            dispatchIntent((Intent) msg.obj);
        }
    }

    /**
     * Socket for a single consumer connection.
     */
    private final class AccessoryProviderConnection extends SASocket {
        /**
         * Stays 0 until onServiceConnectionResponse assigns the real ID after the socket is
         * created.
         */
        private int connectionId;

        public AccessoryProviderConnection() {
            super(AccessoryProviderConnection.class.getName());
        }

        @Override
        public final void onError(int channelId, String errorString, int error) {
            Log.e(TAG, "Connection is not alive " + "ERROR: " + errorString + "  " + error);
        }

        @Override
        public final void onReceive(int channelId, final byte[] data) {
            Log.d(TAG, "onReceive on mainThread: " + isMainThread());
            // Decoded with the platform default charset, matching the encoding used when sending.
            String receivedRaw = new String(data);
            Log.d(TAG, "received raw: " + receivedRaw);

            // Called directly on the SDK callback thread rather than through ServiceHandler; the
            // log above records whether that is the main thread.
            onHandleConsumerRequest(channelId, receivedRaw);
        }

        @Override
        protected final void onServiceConnectionLost(int errorCode) {
            Log.e(TAG, "onServiceConnectionLost for peer = " + connectionId + " error code =" + errorCode
                    + " | on mainThread: " + isMainThread());

            synchronized (connections) {
                // Removing an ID that is not in the map does nothing; when the map becomes empty
                // the code only logs.
                connections.remove(connectionId);
                if (connections.size() == 0) {
                    Log.d(TAG, "onServiceConectionLost stopping service");
                }
            }
        }
    }

    private static boolean isMainThread() {
        // Compares the current thread's looper with the main one; threads without a looper get
        // null and so report false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

}
