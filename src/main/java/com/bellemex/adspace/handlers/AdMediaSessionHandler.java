/*
 * Counts the media sessions an ad claims and releases, and notifies the media-session listener
 * only when the count goes from zero to one and from one back to zero. Remote calls reach it
 * through two static RPC methods that call the controller's startMediaSession and
 * finishMediaSession and then reply with an empty response. The controller those methods use is
 * read from a static field that the constructor assigns. A handler must therefore be constructed
 * before registerRpcClass runs, and the registered class keeps using the controller captured at
 * that moment.
 */
package com.bellemex.adspace.handlers;

import com.bellemex.AdSpace;
import com.bellemex.adspace.AdSpaceController;
import com.bellemex.adspace.listeners.ListenerDispatch;
import com.bellemex.internal.rpc.base.RPCObject;
import com.bellemex.internal.rpc.classrepresentation.CallBlock;
import com.bellemex.internal.rpc.classrepresentation.RPCClass;
import com.bellemex.internal.rpc.classrepresentation.RPCClassInstance;
import com.bellemex.internal.rpc.classrepresentation.RPCClassMethod;
import com.bellemex.internal.rpc.controller.RPCRemoteObjectController;
import com.bellemex.internal.rpc.messagetype.RPCRequest;
import com.bellemex.internal.rpc.messagetype.RPCResponse;

import org.json.JSONException;

public class AdMediaSessionHandler extends RPCObject {

	private static AdSpaceController adSpaceController;
	private int totalActiveMediaSession;	
	private AdSpace adSpace;
	private ListenerDispatch listenerDispatch;

	public AdMediaSessionHandler(AdSpace adSpace, AdSpaceController adSpaceController, ListenerDispatch listenerDispatch){
		AdMediaSessionHandler.adSpaceController = adSpaceController;
		this.adSpace = adSpace;
		this.listenerDispatch = listenerDispatch;
		this.totalActiveMediaSession = 0;
	}

	public static RPCClass registerRpcClass()
	{
		// The static field is copied once here, so later constructions with a different controller
		// do not change the one the call blocks use.
		final AdSpaceController controller = adSpaceController;
		
		final RPCClass mediaClass = new RPCClass(AdMediaSessionHandler.class, "wisp.ctrl.media");

		// The second argument appears to name the Java-side method for the exposed name
		// "claimSession"; both methods are registered as static, so they need no bound instance.
		RPCClassMethod claimMediaSession = new RPCClassMethod("claimSession", "claimMediaSession");
		claimMediaSession.setCallBlock(new CallBlock(){

			@Override
			public void perform(RPCRemoteObjectController rpcController,
					RPCClassInstance rpcClassInstance, RPCClassMethod method,
					final RPCRequest request) {
				
				try {
					RPCResponse res = request.createResponse();
					
					controller.startMediaSession();
					request.getResponseBlock().perform(res);
					
				} catch (JSONException e) {
					// If creating the response throws a JSONException, the stack trace is printed
					// and the caller gets no reply.
					e.printStackTrace();
				}
			}
		});
		mediaClass.addStaticMethod(claimMediaSession);
		
		RPCClassMethod releaseMediaSession = new RPCClassMethod("releaseSession", "releaseMediaSession");
		releaseMediaSession.setCallBlock(new CallBlock(){

			@Override
			public void perform(RPCRemoteObjectController rpcController,
					RPCClassInstance rpcClassInstance, RPCClassMethod method,
					final RPCRequest request) {
				
				try {
					RPCResponse res = request.createResponse();
					
					controller.finishMediaSession();
					request.getResponseBlock().perform(res);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		mediaClass.addStaticMethod(releaseMediaSession);

		return mediaClass;
	}

	/**
	 * For example, claim, claim, release sends a single starting event and no finished event. A
	 * second release then brings the count to zero and sends the finished event.
	 */
	public void startMediaSession() {
		if(totalActiveMediaSession == 0 && this.listenerDispatch.getMediaSessionEventListener()!= null){
			this.listenerDispatch.getMediaSessionEventListener().onMediaSessionStarting(adSpace);
		}
		totalActiveMediaSession++;
	}

	public void finishMediaSession(){
		// A release at zero is ignored, which keeps the count from going negative and prevents a
		// duplicate finished event.
		if (totalActiveMediaSession > 0){
			totalActiveMediaSession--;
			if(totalActiveMediaSession == 0 && this.listenerDispatch.getMediaSessionEventListener()!= null){
				this.listenerDispatch.getMediaSessionEventListener().onMediaSessionFinished(adSpace);
			}
		}
	}

}
