package com.bellemex.adframework.device;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import com.bellemex.internal.rpc.classrepresentation.CallBlock;
import com.bellemex.internal.rpc.classrepresentation.RPCClass;
import com.bellemex.internal.rpc.classrepresentation.RPCClassInstance;
import com.bellemex.internal.rpc.classrepresentation.RPCClassMethod;
import com.bellemex.internal.rpc.controller.RPCRemoteObjectController;
import com.bellemex.internal.rpc.messagetype.RPCRequest;
import com.bellemex.internal.rpc.messagetype.RPCResponse;

import java.util.HashMap;

import org.json.JSONException;

/**
 * <p/>
 * The class responsible for dealing with android location related
 * APIs and to provide access to the device location to internal
 * framework components
 */
public class LocationProvider {
    public static RPCClass registerRpcClass() {
        RPCClass rpcClass = new RPCClass(LocationProvider.class,
                "wisp.device.locationProvider");

        RPCClassMethod method = new RPCClassMethod("location",
                new LocationRetrieverBlock());

        rpcClass.addStaticMethod(method);

        return rpcClass;
    }

    private static class LocationRetrieverBlock implements CallBlock {
        @Override
        public void perform(RPCRemoteObjectController remoteObjectController,
                            RPCClassInstance classInstance,
                            RPCClassMethod classMethod, RPCRequest request) {
            Location location = null;
            try {
                HashMap<String, Number> locationMap = new HashMap<String, Number>();
                LocationManager locationManager = (LocationManager) remoteObjectController.getAdSpace()
                        .getContext().getSystemService(
                                Context.LOCATION_SERVICE
                        );

                if (locationManager != null) {
                    String locationProviderName = null;
                    boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    if (isGPSEnabled) {
                        locationProviderName = LocationManager.GPS_PROVIDER;
                        location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    }
                    if (location == null && isNetworkEnabled) {
                        locationProviderName = LocationManager.NETWORK_PROVIDER;
                        location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    }
                    if (locationProviderName == null) {
                        Criteria criteria = new Criteria();
                        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
                        criteria.setPowerRequirement(Criteria.NO_REQUIREMENT);
                        locationProviderName = locationManager.getBestProvider(criteria, true);
                        location = locationManager.getLastKnownLocation(locationProviderName);
                    }

                }

                if (location != null) {
                    locationMap.put("latitude", location.getLatitude());
                    locationMap.put("longitude", location.getLongitude());
                    locationMap.put("altitude", location.getAltitude());
                    locationMap.put("horizontalAccuracy", location.getAccuracy());
                    locationMap.put("timestamp", location.getTime());
                    locationMap.put("speed", location.getSpeed());
                }
                RPCResponse rpcResponse = new RPCResponse(request);
                rpcResponse.setResult(locationMap);
                request.getResponseBlock().perform(rpcResponse);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
