package com.bellemex;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bellemex.adspace.AdSpaceController;
import com.bellemex.adspace.AdSpaceControllerFactory;
import com.bellemex.adspace.handlers.AdQueueHandler;
import com.bellemex.adspace.models.AdEndAction;
import com.bellemex.adspace.models.AdState;
import com.bellemex.interfaces.AdAnimationEventListener;
import com.bellemex.interfaces.AdErrorEventListener;
import com.bellemex.interfaces.AdEventListener;
import com.bellemex.interfaces.AdMediaEventListener;
import com.bellemex.interfaces.AdMediaSessionEventListener;
import com.bellemex.internal.interfaces.AdSoundsEventListener;
import com.bellemex.internal.rpc.base.RPCProtocol;
import com.bellemex.internal.rpc.classrepresentation.RPCClass;
import com.bellemex.internal.rpc.classrepresentation.RPCClassMethod;
import com.bellemex.internal.rpc.controller.RPCRemoteObjectController;
import com.bellemex.internal.views.avrpc.AvPlayerStateHandler;
import com.bellemex.internal.views.avrpc.RPCAudioController;

import java.util.HashMap;
import java.util.Map;

/**
 * The AdSpace view class in which an Ad is displayed.
 *
 */
public final class AdSpace extends RelativeLayout implements RPCProtocol {
	
    /**
     * AdSpaceController instance
     */
	private AdSpaceController adSpaceController;
	
    /**
     * The remote object controller
     */
	private RPCRemoteObjectController remoteObjectController;

    /**
     * Constructs an AdSpace view with an empty SID, auto start and auto update disabled.
     *
     * @param context
     */
    public AdSpace(Context context) {
        this(context, "", false, false);
    }

    /**
     * Constructs and adds a AdSpace view to the UI.
     *
     * @param context
     * @param sid
     */
    public AdSpace(Context context, String sid) {
        this(context, sid, true, true);
    }

    /**
     * Constructs and adds a AdSpace view to the UI.
     *
     * @param context
     * @param sid
     * @param autoStart
     */
    public AdSpace(Context context, String sid, boolean autoStart) {
        this(context, sid, autoStart, true);
    }

    /**
     * Constructs and adds a AdSpace view to the UI.
     *
     * @param context
     * @param sid
     * @param autoStart
     * @param autoLoad
     */
	public AdSpace(Context context, String sid, boolean autoStart, boolean autoLoad) {
		this(context, sid, autoStart, autoLoad, true);
	}

    /**
     * Constructs and adds a AdSpace view to the UI.
     *
     * @param context
     * @param sid SID that will be used to fetch the ad
     * @param autoStart boolean property to control if the AdSpace should automatically try to load an ad
     * @param autoUpdate boolean property to control if the AdSpace should automatically try to load an ad
     *        after a shown ad finishes playing
     * @param gpsEnabled boolean property to control if the AdSpace should add GPS coordinates to the ad request
     */
	private AdSpace(Context context, String sid, boolean autoStart, boolean autoUpdate, boolean gpsEnabled) {
		super(context);
		
		initializeAdSpace(null, sid, autoStart, autoUpdate, gpsEnabled);
    }

    /**
     * Constructs and adds a AdSpace view to the UI.
     *
     * @param context
     * @param attributes
     */
	public AdSpace(Context context, AttributeSet attributes) {
		this(context, attributes, 0);
	}

    /**
     * Constructs and adds a AdSpace view to the UI.
     *
     * @param context
     * @param attributes
     * @param defStyle
     */
	public AdSpace(Context context, AttributeSet attributes, int defStyle) {
		super(context, attributes, defStyle);

		initializeAdSpace(attributes, null, false, false, true);
	}
	
	private void initializeAdSpace(AttributeSet attributes, String sid, boolean autoStart, boolean autoUpdate, boolean gpsEnabled) {
		if(attributes != null) {
			this.adSpaceController = new AdSpaceControllerFactory().initFromXml(this, attributes);
		} else {
			this.adSpaceController = new AdSpaceControllerFactory().initFromCode(this, sid, autoStart, autoUpdate, gpsEnabled);
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (adSpaceController != null) {
			this.adSpaceController.onSizeChanged(w,h,oldw,oldh);
		}
	}
	
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (adSpaceController != null) {
			adSpaceController.onWindowVisibilityChanged(visibility);
		}
	}

    /**
     * Sets a listener to this Ads lifecycle events
     * @param listener
     */
	public void setAdEventListener(AdEventListener listener) {
		this.adSpaceController.setAdEventListener(listener);
	}

	/**
	 * Sets a listener to this Ads animation events
	 * @param listener
	 */
	public void setAdAnimationEventListener(AdAnimationEventListener listener) {
		this.adSpaceController.setAdAnimationEventListener(listener);
	}

    /**
     * Sets a listener to this Ads error events
     * @param listener
     */
	public void setAdErrorEventListener(AdErrorEventListener listener) {
		this.adSpaceController.setAdErrorEventListener(listener);
	}

    /**
     * Sets a listener to this Ads media session events
     * @param listener
     */
	public void setAdMediaSessionEventListener(AdMediaSessionEventListener listener) {
		this.adSpaceController.setAdMediaSessionEventListener(listener);
	}

    /**
     * Sets a listener to this Ads media playback events
     * @param listener
     */
	public void setAdMediaEventListener(AdMediaEventListener listener) {
		this.adSpaceController.setAdMediaEventListener(listener);
	}

	/**
	 * <p>Method used to force AdSpace to load next ad and start it.</p>
	 */
	public void runAd() {
		this.adSpaceController.runAd();
	}

	/**
	 * <p>Method used to force AdSpace to load next ad.</p>
	 */
	public void prefetchAd() {
		this.adSpaceController.prefetchAd();
	}

	/**
	 * <p>Method used to close the running ad.</p>
	 */
	public void closeAd() {
		this.adSpaceController.closeAd();
	}


	/**
	 * <p>Method used to cascade the pause event into the AdSpace pause procedures</p>
	 */
	public void pause() {
		this.adSpaceController.pause();
	}


	/**
	 * <p>Method used to cascade the resume event into the AdSpace resume procedures</p>
	 */
	public void resume() {
		this.adSpaceController.resume();
	}

	/**
	 * <p>Method used to relay the Adsounds activity resumed event into AdSpace
	 */
	public void onAdsoundsActivityResumed() {
		adSpaceController.onAdsoundsActivityResumed();

	}

	/**
	 * <p>Method used to relay the Adsounds activity paused event into AdSpace
	 */
	public void onAdsoundsActivityPaused() {
		adSpaceController.onAdsoundsActivityPaused();
	}

	/**
	 * <p>Method used to gain scoped access to the AV (Audio/Video) Listener</p>
	 * @param controller the instance to call back to
	 * @param mediaInstanceId media instance id
	 */
	public AvPlayerStateHandler getAvListenerInstance(RPCAudioController controller, int mediaInstanceId) {
		return adSpaceController.getAvListenerInstance(controller, mediaInstanceId);
	}

	/**
	 * <p>Method is used to return whether the ad is paused</p>
	 * @return paused state
	 */
	public boolean isPaused() {
		return adSpaceController.isPaused();
	}

	/**
	 * Method is used to return the next ad's AdInfo data structure
	 * @return
	 */
	public AdInfo getNextAdInfo(){
		return adSpaceController.getNextAdInfo();
	}
	
	public AdInfo getCurrentAdInfo(){
		return this.adSpaceController.model().getCurrentAdInfo();
	}
	

	/**
	 * <p>Method is used to add a parameter to the ad query</p>
	 * @param urlParameterKey
	 * @param urlParameterValue
	 */
	public boolean setExtraParameter(String urlParameterKey, String urlParameterValue) {
		return adSpaceController.setExtraParameter(urlParameterKey, urlParameterValue);
	}

	/**
	 * <p>Method is used to get all ad parameters</p>
	 */
	public Map<String,String> getExtraParameters() {
		return adSpaceController.getExtraParameters();
	}
	
	/**
	 * <p>Method is used to set the ability to initiate a ad load immediately</p>
	 */
	public void setAutoStart(boolean autoStart) {
		adSpaceController.setAutoStart(autoStart);
	}

	/**
	 * <p>Method is used to set the ability to initiate a ad load automatically, whenever
	 * a shown ad completes</p>
	 */
	public void setAutoUpdate(boolean autoUpdate) {
		adSpaceController.setAutoUpdate(autoUpdate);
	}

	/**
	 * <p>Method is used to get the SID</p>
	 */
	public String getSID() {
		return this.adSpaceController.getSid();
	}

	/**
	 * <p>Method is used to set the SID value at runtime.</p>
	 */
	public void setSID(String sID) {
		this.adSpaceController.setSID(sID);
	}

	/**
	 * <p>Method is used to get the regulated mode</p>
	 */
	public boolean getRegulatedMode() {
		return this.adSpaceController.getRegulatedMode();
	}

	/**
	 * <p>Method is used to set the regulated mode</p>
	 */
	public void setRegulatedMode(boolean regulatedMode) {
		this.adSpaceController.setRegulatedMode(regulatedMode);
	}

    /**
     * <p>Method is used to return the GPS mode set to the AdSpace
     * @return the enabled GPS mode
     */
    public boolean isGPSEnabled() {
        return this.adSpaceController.isGPSEnabled();
    }

    /**
     * <p>Method is used to set the behavior of GPS enabling to this AdSpace</p>
     * @param gpsEnabled true if you want the AdSpace to acquire GPS coordinates
     */
    public void setGPSEnabled(boolean gpsEnabled) {
        this.adSpaceController.setGPSEnabled(gpsEnabled);
    }

	/**
	 * The method is used to gain access to the Ad Queue
	 */
	public AdQueueHandler getQueueHandler() {
		return this.adSpaceController.getQueueHandler();
	}

	/**
	 * Method used to check if Ad animations are enabled
	 * @return
	 */
	public boolean getAnimationEnabled() {
		return adSpaceController.getAnimationEnabled();
	}

	public void setAnimationEnabled(boolean isAdAnimationEnabled) {
		adSpaceController.setAnimationEnabled(isAdAnimationEnabled);
	}

	public AdState getProvidedAdState() {
		return adSpaceController.getProvidedAdState();
	}

	public void clearAdSpaceFocus() {
		this.adSpaceController.clearAdSpaceFocus();

	}

    /**
     * <p>Method is used to retrieve the AdEndAction object</p>
     * @return the AdEndAction
     */
	public AdEndAction retrieveAdEndAction() {
		return this.adSpaceController.retrieveAdEndAction();
	}

    /**
     * <p>Method is used to pass an AdEndAction to the SDK</p>
     * @param adEndAction descriptor of how the ad ended
     */
	public void setAdEndAction(AdEndAction adEndAction) {
		this.adSpaceController.setAdEndAction(adEndAction);
	}

	/**
	 * <p>Method used to register a Listener to receive Ad Sound events</p>
	 * @param adSoundsEventListener
	 */
	public void setAdSoundsEvenetListener(AdSoundsEventListener adSoundsEventListener) {
		this.adSpaceController.setAdSoundsEvenetListener(adSoundsEventListener);
	}

	/**
	 * Method used to release the controller reference
	 */
	private void cleanUp() {
		adSpaceController = null;
	}

    @Override
    public void setRemoteObjectController(RPCRemoteObjectController remoteObjectController) {
        this.remoteObjectController = remoteObjectController;
    }

    @Override
    public void destruct() {
    }

    public static RPCClass registerRpcClass() {
        final RPCClass rpcClass = new RPCClass(AdSpace.class, "wisp.ctrl.AdSpace");
        rpcClass.addInstanceMethod(new RPCClassMethod("adSpaceFrame", "getFrameDictionary"));
        rpcClass.addInstanceMethod(new RPCClassMethod("regulatedMode", "getRegulatedMode"));
        rpcClass.addInstanceMethod(new RPCClassMethod("sid", "getSID"));
        return rpcClass;
    }
	
	public HashMap<String, Number> getFrameDictionary() {
		return this.adSpaceController.model().getFrame().asHashMap();
	}


	public void destroy() {
		this.adSpaceController.onDetachedFromWindow();
		cleanUp();
	}


}
