/*
 * Device stand-in beside the Samsung accessory SDK's (the watch is a device): a paired watch that
 * runs the app's watch app. As the accessory framework does, it finds the phone app's provider in
 * the service profile that the manifest's AccessoryServicesLocation meta-data names (the
 * serviceProfile of role provider: its serviceImpl, which the manifest must declare as a service,
 * and its serviceChannel), connects to that agent as a peer and sends the watch app's requests
 * ({"method": ..., "data": {"id": ...}}) on the channel; received() is what the phone sent back.
 */
package com.samsung.android.sdk.accessory;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.List;

public class PairedWatch {
    private final String serviceImpl;
    private final int channelId;
    private SASocket socket;

    private PairedWatch(String serviceImpl, int channelId) {
        this.serviceImpl = serviceImpl;
        this.channelId = channelId;
    }

    /** The provider that the app registers; fails with what is missing when it registers none. */
    public static PairedWatch find(Context context) throws Exception {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo app = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        String location = app.metaData == null ? null : app.metaData.getString("AccessoryServicesLocation");
        if (location == null) throw new IllegalStateException("The manifest names no AccessoryServicesLocation");
        // "/res/xml/accessoryservices.xml": the xml resource accessoryservices
        String name = location.replaceAll("^.*/|\\.xml$", "");
        int id = context.getResources().getIdentifier(name, "xml", context.getPackageName());
        if (id == 0) throw new IllegalStateException("No service profile " + location);
        String impl = null;
        int channel = -1;
        boolean provider = false;
        XmlResourceParser xml = context.getResources().getXml(id);
        for (int e = xml.next(); e != XmlPullParser.END_DOCUMENT && channel < 0; e = xml.next()) {
            if (e != XmlPullParser.START_TAG) continue;
            if (xml.getName().equals("serviceProfile")) {
                provider = "provider".equals(xml.getAttributeValue(null, "role"));
                impl = xml.getAttributeValue(null, "serviceImpl");
            } else if (provider && xml.getName().equals("serviceChannel")) {
                channel = Integer.parseInt(xml.getAttributeValue(null, "id"));
            }
        }
        xml.close();
        if (channel < 0) throw new IllegalStateException(location + " holds no provider with a channel");
        pm.getServiceInfo(new ComponentName(context.getPackageName(), impl), 0); // NameNotFoundException: not declared
        return new PairedWatch(impl, channel);
    }

    /** The provider's agent class, which the phone starts for the watch. */
    public String provider() {
        return serviceImpl;
    }

    /** Connects to the started agent as a peer. */
    public void connect(SAAgent agent) {
        socket = agent.connectPeer(new SAPeerAgent("watch"));
        if (socket == null) throw new IllegalStateException(serviceImpl + " refused the watch");
    }

    /** Sends a request of the watch app on the provider's channel; returns it. */
    public String send(String method, String id) {
        String request = "{\"method\":\"" + method + "\"" + (id == null ? "" : ",\"data\":{\"id\":\"" + id + "\"}") + "}";
        socket.receiveFromPeer(channelId, request.getBytes());
        return request;
    }

    /** What the phone sent to the watch so far, oldest first. */
    public List<String> received() {
        return socket.sent();
    }
}
