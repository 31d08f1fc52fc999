/*
 * Routes RPC traffic between native code and JavaScript running in a WebView, through one shared
 * instance created on first use. initialize builds a JSExecutor and an RPCRemoteObjectController
 * wired to the two inner callbacks, then registers the RPC classes. registerAdSpace and
 * unregisterAdSpace add and remove AdSpace views as RPC object instances. Outgoing JSON from the
 * controller passes through sendRPCMessage, which queues it until JavaScript sends a ".handshake"
 * request and after that evaluates it as a call to the JS message endpoint. Incoming page strings
 * that start with "{" are handed to the controller.
 */
package com.bellemex.adframework;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.bellemex.AdSpace;
import com.bellemex.adframework.device.LocationProvider;
import com.bellemex.adframework.device.NetworkProperties;
import com.bellemex.adframework.device.SystemProperties;
import com.bellemex.adframework.remoteobjects.RPCHTTPRequest;
import com.bellemex.internal.logging.Logger;
import com.bellemex.internal.logging.LoggerFactory;
import com.bellemex.internal.rpc.classrepresentation.RPCClassInstance;
import com.bellemex.internal.rpc.controller.RPCControllerCallback;
import com.bellemex.internal.rpc.controller.RPCRemoteObjectController;
import com.bellemex.internal.rpc.controller.ResponseBlock;
import com.bellemex.internal.rpc.messagetype.RPCNotification;
import com.bellemex.internal.rpc.messagetype.RPCRequest;
import com.bellemex.internal.rpc.messagetype.RPCResponse;
import com.bellemex.internal.rpc.messagetype.error.RPCError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FrameworkController is a shared instance which acts as bridge and event router between all the components of the system.
 */
public class FrameworkController {
    /**
     * Public and static, so it can be read or replaced directly; sharedInstance fills it on first
     * use.
     */
    public static FrameworkController instance;
    /**
     * JavaScript function that receives every outgoing RPC message; it is inserted through %s, so
     * its string value forms the call name.
     */
    private static final Object RPC_MESSAGE_ENDPOINT = "wisp.rpc.message";
    Logger logger = LoggerFactory.getLogger(this.getClass());
    private Context context;
    private JSExecutor jsExecutor;
    private RPCRemoteObjectController remoteObjectController;
    /**
     * Set to true by the handshake request and read by sendRPCMessage; both accesses hold this
     * object's monitor.
     */
    private boolean handshakeDone;
    /**
     * Holds messages produced before the handshake; it is flushed and cleared when the handshake
     * arrives.
     */
    private MessageQueue messageQueue = new MessageQueue();
    
    /**
     * AdSpace instances currently registered with the RPC controller; it stays null until
     * initialize succeeds, so registering or unregistering before then throws a
     * NullPointerException.
     */
    private ArrayList<RPCClassInstance> rpcClassInstances;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static FrameworkController sharedInstance() {
        if (instance == null) {
            instance = new FrameworkController();
        }

        return instance;
    }

    /**
     * Only the first call with a non-null context sets anything up; later calls, and calls with
     * null, leave the existing executor and controller in place.
     */
    public void initialize(Context context) {
        if (this.context == null && context != null) {
            this.context = context;
            this.jsExecutor = new JSExecutor(context, new JSCoreCallbackImpl());
            this.remoteObjectController = new RPCRemoteObjectController(new RPCCallbackImpl());
            // Registers the classes JavaScript can address by name; AdSpace exposes its frame,
            // regulated mode and SID getters.
            remoteObjectController.registerClass(RpcLogger.registerRpcClass());
            remoteObjectController.registerClass(SystemProperties.registerRpcClass());
            remoteObjectController.registerClass(NetworkProperties.registerRpcClass());
            remoteObjectController.registerClass(LocationProvider.registerRpcClass());
            remoteObjectController.registerClass(AdSpace.registerRpcClass());
            remoteObjectController.registerClass(RPCHTTPRequest.registerRpcClass());
            
            this.rpcClassInstances = new ArrayList<RPCClassInstance>();
        }
    }
    
	/**
	 * Requires initialize to have run. The view is also set as the controller's AdSpace, and its
	 * RPC description is looked up from the class registered during initialize.
	 */
	public void registerAdSpace(AdSpace adSpace) {
		remoteObjectController.setAdSpace(adSpace);
		RPCClassInstance rpcClassInstance = remoteObjectController.addRpcObjectInstance(adSpace, remoteObjectController.getRpcClassForClass(adSpace.getClass()));
        rpcClassInstances.add(rpcClassInstance);
        logger.debug("registered Adspace {} to RPC controller", adSpace);
	}
	
	/**
	 * Removes only the first instance whose wrapped object equals the given view. The loop stops
	 * right after the removal, so the list is not iterated after it changes. A view that was never
	 * registered is ignored.
	 */
	public void unregisterAdSpace(AdSpace adspace) {
		for (RPCClassInstance theInstance : rpcClassInstances) {
			if(theInstance.getInstance().equals(adspace)) {
				rpcClassInstances.remove(theInstance);
				remoteObjectController.removeRpcObjectInstance(theInstance);
				logger.debug("unregistered adspace {} from RPC controller", adspace);
				break;
			}
		}
	}
	
    /**
     * Synchronized together with the handshake handler, so a message cannot be queued after the
     * queue has been flushed.
     */
    public synchronized void sendRPCMessage(final String message) {
        // Messages are queued until the JS side has completed the handshake
        if(!this.handshakeDone) {
            this.messageQueue.push(message);
        } else {
            // JSONObject.quote turns the message into a quoted, escaped JS string literal; for
            // example {"id":1} becomes wisp.rpc.message("{\"id\":1}").
            String function = String.format(Locale.US, "%s(%s)", RPC_MESSAGE_ENDPOINT, JSONObject.quote(message));
            this.jsExecutor.evaluate(function);
        }

    }

    public RPCRemoteObjectController getRemoteObjectController() {
        return this.remoteObjectController;
    }

    private class JSCoreCallbackImpl implements JSExecutorCallback {

        @Override
        public void receivedReturnValue(String returnValue) {
        }

        @Override
        public void receivedMessage(String message) {
            // Only strings that look like a JSON object reach the RPC controller; anything else
            // from the page is dropped.
            if(message.startsWith("{")){
                remoteObjectController.handle(message);
            }
        }
    }

    private class RPCCallbackImpl implements RPCControllerCallback {

        /**
         * Only the ".handshake" request is acted on here; other requests get no handling in this
         * callback.
         */
        @Override
        public void rpcControllerReceivedRequest(RPCRequest rpcRequest) {
            if (rpcRequest.getMethodName().equals(".handshake")) {
                logger.debug("received handshake...YEEEY");
                synchronized (FrameworkController.this) {
                    // The flag is set before the flush, so the sendRPCMessage calls below evaluate
                    // at once instead of queueing again; those calls re-enter the monitor this
                    // thread already holds.
                    handshakeDone = true;
                    try {
                        RPCResponse response = rpcRequest.createResponse();
                        // The handshake response is sent first, so it reaches JS ahead of the
                        // queued messages.
                        rpcRequest.getResponseBlock().perform(response);

                        for(String message : messageQueue.messages) {
                            sendRPCMessage(message);
                        }
                        // The queue is cleared only after the loop, because the loop reads the
                        // same list. If building the response throws, the flag is already set but
                        // the queue is not flushed.
                        messageQueue.clear();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        

        @Override
        public void rpcControllerReceivedNotification(RPCNotification rpcNotification) {
        }

        @Override
        public void rpcControllerReceivedError(RPCError rpcError) {
        }

        /**
         * Every message the controller produces for JS, responses included, takes the queueing
         * path through sendRPCMessage.
         */
        @Override
        public void rpcControllerGeneratedMessage(String jsonString) {
            sendRPCMessage(jsonString);
        }
    }
    
    private void blah() {
        try {
            final RPCRequest request = new RPCRequest();
            request.setIdentifier("test1234");
            request.setMethodName("wisp.request.utils.queryStringFromObject");
            HashMap<String, String> paramsHashMap = new HashMap<String, String>();
            paramsHashMap.put("key1", "value1");
            paramsHashMap.put("key2", "value2");
			request.setParams(new Object[] { paramsHashMap });
            request.setResponseBlock(new ResponseBlock() {
                @Override
                public void perform(RPCResponse response) {
                    Log.d("TEST", response.toJsonString());
                }
            });
            remoteObjectController.makeRequest(request);


            final RPCRequest request3 = new RPCRequest();
            request3.setIdentifier("test12345");
            request3.setMethodName("wisp.request.AdRequestParams~");
            request3.setParams(new Object[]{});
            request3.setResponseBlock(new ResponseBlock() {
                @Override
                public void perform(final RPCResponse response) {
                    Log.d("TEST", response.toJsonString());

                    try {
                        final RPCRequest request = new RPCRequest();
                        request.setIdentifier("test11");
                        request.setMethodName("wisp.request.AdRequestParams:setAdSpaceInstanceID");
                        request.setParams(new Object[]{response.getResult(),
                                rpcClassInstances.get(0).getInstanceIdentifier()});
                        request.setResponseBlock(new ResponseBlock() {
                            @Override
                            public void perform(RPCResponse response) {

                                Log.d("TEST", response.toJsonString());
                            }
                        });
                        remoteObjectController.makeRequest(request);


                        final RPCRequest request2 = new RPCRequest();
                        request2.setIdentifier("test12");
                        request2.setMethodName("wisp.request.AdRequestParams:addParam");
                        request2.setParams(new Object[]{response.getResult(), "param1", "value1"});
                        request2.setResponseBlock(new ResponseBlock() {
                            @Override
                            public void perform(RPCResponse response) {
                                Log.d("TEST", response.toJsonString());
                            }
                        });
                        remoteObjectController.makeRequest(request2);

                        final RPCRequest request3 = new RPCRequest();
                        request3.setIdentifier("test122");
                        request3.setMethodName("wisp.request.AdRequestParams:params");
                        request3.setParams(new Object[]{response.getResult()});
                        request3.setResponseBlock(new ResponseBlock() {
                            @Override
                            public void perform(RPCResponse response) {
                                Log.d("TEST", response.toJsonString());
                            }
                        });
                        dispatch_delay(2000, new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    remoteObjectController.makeRequest(request3);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            remoteObjectController.makeRequest(request3);


            SystemProperties.getSdkVersion();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void dispatch_delay(int milliseconds, Runnable r) {
        Handler handler = new Handler();
        handler.postDelayed(r, milliseconds);
    }

}
