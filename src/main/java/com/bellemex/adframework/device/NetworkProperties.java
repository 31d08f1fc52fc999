/*
 * Answers RPC calls about the device's network: the connection type name, the mobile country and
 * network codes, the connected Wi‑Fi access point and the Wi‑Fi networks from the last scan.
 * registerRpcClass builds an RPC class named "wisp.device.network.properties" and binds each call
 * name to one of the nested CallBlock classes as a static method. Each block takes the Context
 * from the controller's ad space and queries a system service. It wraps the value in an
 * RPCResponse built from the request and hands it to the request's response block. The MCC and MNC
 * blocks share getNetworkAndCountryCode, which splits an operator string into its two codes.
 */
package com.bellemex.adframework.device;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.bellemex.internal.rpc.base.RPCObject;
import com.bellemex.internal.rpc.classrepresentation.CallBlock;
import com.bellemex.internal.rpc.classrepresentation.RPCClass;
import com.bellemex.internal.rpc.classrepresentation.RPCClassInstance;
import com.bellemex.internal.rpc.classrepresentation.RPCClassMethod;
import com.bellemex.internal.rpc.controller.RPCRemoteObjectController;
import com.bellemex.internal.rpc.messagetype.RPCRequest;
import com.bellemex.internal.rpc.messagetype.RPCResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class NetworkProperties extends RPCObject {
    /**
     * Split point of an operator string: the first three characters become the MCC and everything
     * after them becomes the MNC.
     */
    private static final int CONNECTION_STRING_LENTGH = 3;
    /**
     * Keys of the map built by getNetworkAndCountryCode and read back by the MCC and MNC blocks.
     */
    private static final String MNC = "MNC";
    private static final String MCC = "MCC";

    /**
     * Builds a new RPCClass on every call. The first argument of each RPCClassMethod is the name
     * the block is registered under, and the second is the block that answers it.
     */
    public static RPCClass registerRpcClass() {
        RPCClass rpcClass = new RPCClass(NetworkProperties.class,
                "wisp.device.network.properties");

        RPCClassMethod method = new RPCClassMethod("connectionType",
                new ConnectionTypeRetrieveCallBlock());

        RPCClassMethod mncMethod = new RPCClassMethod("mnc", new MNCCodeRetrieveBlock());

        RPCClassMethod mccMethod = new RPCClassMethod("mcc", new MCCCodeRetrieveBlock());

        RPCClassMethod connectedWifiMethod = new RPCClassMethod("connectedWifi", new ConnectedWifiRetrieveBlock());

		RPCClassMethod neighbouringWifis = new RPCClassMethod("wifis", new NeighbouringWifisRetrieveBlock());

        // All five are added as static methods, so the blocks run without a class instance and
        // ignore the classInstance argument.
        rpcClass.addStaticMethod(method);
        rpcClass.addStaticMethod(mncMethod);
        rpcClass.addStaticMethod(mccMethod);
        rpcClass.addStaticMethod(connectedWifiMethod);
        rpcClass.addStaticMethod(neighbouringWifis);

        return rpcClass;
    }

    /**
     * Returns a map holding both MCC and MNC, or an empty map when neither operator string is
     * longer than three characters. Example: "310260" gives MCC "310" and MNC "260", and "26201"
     * gives "262" and "01".
     */
    private static HashMap<String, String> getNetworkAndCountryCode(TelephonyManager telephonyManager) {
        //The SIM operator code is preferred when available, the network operator code is the fallback
        String simOperatorMobileNetworkIdentifier = telephonyManager.getSimOperator();

        HashMap<String, String> result = new HashMap<String, String>();
        // The test is strictly greater than three, so an empty or exactly three-character SIM
        // string falls through to the network operator, because such a string holds no MNC.
        if (simOperatorMobileNetworkIdentifier.length() > CONNECTION_STRING_LENTGH) {
            String mccCode = simOperatorMobileNetworkIdentifier.substring(0, CONNECTION_STRING_LENTGH);
            String mncCode = simOperatorMobileNetworkIdentifier.substring(CONNECTION_STRING_LENTGH);
            result.put(MCC, mccCode);
            result.put(MNC, mncCode);
        } else {
            String networkOperator = telephonyManager.getNetworkOperator();
            // Same split as above. If this string is also too short, nothing is put and the map
            // stays empty.
            if (networkOperator.length() > CONNECTION_STRING_LENTGH) {
                String mccCode = networkOperator.substring(0, CONNECTION_STRING_LENTGH);
                String mncCode = networkOperator.substring(CONNECTION_STRING_LENTGH);
                result.put(MCC, mccCode);
                result.put(MNC, mncCode);

            }
        }
        // Both codes are present or neither is, so callers only need to check for null.
        return result;
    }

    private static class NeighbouringWifisRetrieveBlock implements CallBlock {

		@Override
        public void perform(RPCRemoteObjectController remoteObjectController, RPCClassInstance classInstance, RPCClassMethod classMethod, RPCRequest request) {
            try {
                WifiManager wifiManager = (WifiManager) remoteObjectController.getAdSpace().getContext().getSystemService(Context.WIFI_SERVICE);

                // Reads the results of the most recent scan. No scan is started here, so the list
                // reflects whatever scan last ran.
                List<ScanResult> neighbouringWifisList = wifiManager.getScanResults();
                ArrayList<HashMap<String, String>> neighbouringWifis = new ArrayList<HashMap<String,String>>();

                // Each scan result becomes one map with ssid and bssid keys, in the order
                // WifiManager returned them. One network can appear several times, once per access
                // point.
                for (ScanResult scanResult : neighbouringWifisList) {
                    HashMap<String, String> wifiDetails = new HashMap<String, String>();
                    // Removes every double quote from the SSID, so a name reported in quotes, such
                    // as "Office", is sent as Office.
                    wifiDetails.put("ssid", scanResult.SSID.replaceAll("\"", ""));
                    wifiDetails.put("bssid", scanResult.BSSID);
                    neighbouringWifis.add(wifiDetails);
                }

                RPCResponse rpcResponse = new RPCResponse(request);
                rpcResponse.setResult(neighbouringWifis);
                request.getResponseBlock().perform(rpcResponse);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static class ConnectedWifiRetrieveBlock implements CallBlock {

		@Override
		public void perform(RPCRemoteObjectController remoteObjectController, RPCClassInstance classInstance, 
		    RPCClassMethod classMethod,	RPCRequest request) {
			try {
			    WifiManager wifiMan = (WifiManager) remoteObjectController.getAdSpace().getContext().getSystemService(Context.WIFI_SERVICE);
			    
			    // getConnectionInfo is queried separately for each field, and the quotes are
			    // stripped from the SSID below as in the scan list block.
			    String ssid = wifiMan.getConnectionInfo().getSSID();
			    String bssid = wifiMan.getConnectionInfo().getBSSID();
			    
			    RPCResponse rpcResponse = new RPCResponse(request);
			    
				HashMap<String, String> result = new HashMap<String, String>();
				// The result is a single map with the same ssid and bssid keys as one entry of the
				// scan list.
				result.put("ssid", ssid.replaceAll("\"", ""));
				result.put("bssid", bssid);
				
				rpcResponse.setResult(result);
				request.getResponseBlock().perform(rpcResponse);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
    
    private static class MCCCodeRetrieveBlock implements CallBlock {

        @Override
        public void perform(RPCRemoteObjectController remoteObjectController,
                            RPCClassInstance classInstance, RPCClassMethod classMethod,
                            RPCRequest request) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) remoteObjectController.getAdSpace()
                        .getContext()
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // The map is rebuilt on every call, so the code reflects the operator at the time
                // of the request.
                HashMap<String, String> networkMap = getNetworkAndCountryCode(telephonyManager);
                RPCResponse response = new RPCResponse(request);
                //If we cannot retrieve any valid mccMobileCountry code we return "" as result!
                response.setResult(networkMap.get(MCC) != null ? networkMap.get(MCC) : "");
                request.getResponseBlock().perform(response);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
    }

    private static class MNCCodeRetrieveBlock implements CallBlock {

        @Override
        public void perform(RPCRemoteObjectController remoteObjectController,
                            RPCClassInstance classInstance, RPCClassMethod classMethod,
                            RPCRequest request) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) remoteObjectController.getAdSpace()
                        .getContext()
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // Uses the same split as the MCC block; only the key that is read differs.
                HashMap<String, String> networkMap = getNetworkAndCountryCode(telephonyManager);
                RPCResponse response = new RPCResponse(request);
                //If we cannot retrieve any valid mncMobileNetwork code we return "" as result!
                response.setResult(networkMap.get(MNC) != null ? networkMap.get(MNC) : "");
                request.getResponseBlock().perform(response);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
    }

    private static class ConnectionTypeRetrieveCallBlock implements CallBlock {

        @Override
        public void perform(RPCRemoteObjectController remoteObjectController,
                            RPCClassInstance classInstance, RPCClassMethod classMethod,
                            RPCRequest request) {
            try {
                Context context = remoteObjectController.getAdSpace().getContext();
                // The name comes from ConnectionType for this Context and is sent unchanged as the
                // result.
                String connectionTypeName = ConnectionType.getConnectionTypeName(context);
                RPCResponse response = new RPCResponse(request);
                response.setResult(connectionTypeName);
                request.getResponseBlock().perform(response);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
    }
}
