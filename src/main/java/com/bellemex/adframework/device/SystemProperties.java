/*
 * Answers RPC calls for device and system properties under the class name
 * "wisp.device.system.properties". Simple values such as manufacturer, model, OS version, locale
 * and CPU ABIs come from public static getters over Build and Locale, and they are registered by
 * getter name. Screen size, screen scale and the advertising id are answered by inline CallBlocks,
 * which need the ad space's Context. The advertising id arrives asynchronously through
 * AdvertisementIdFetchTask. A failed fetch is reported back through sendErrorResponseForRequest as
 * an RPC error in the ANDROID domain.
 */
package com.bellemex.adframework.device;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.bellemex.internal.rpc.base.RPCObject;
import com.bellemex.internal.rpc.classrepresentation.CallBlock;
import com.bellemex.internal.rpc.classrepresentation.RPCClass;
import com.bellemex.internal.rpc.classrepresentation.RPCClassInstance;
import com.bellemex.internal.rpc.classrepresentation.RPCClassMethod;
import com.bellemex.internal.rpc.controller.RPCRemoteObjectController;
import com.bellemex.internal.rpc.messagetype.RPCRequest;
import com.bellemex.internal.rpc.messagetype.RPCResponse;
import com.bellemex.internal.rpc.messagetype.error.ErrorDomain;
import com.bellemex.internal.rpc.messagetype.error.RPCError;
import com.bellemex.internal.rpc.messagetype.error.RPCErrorBuilder;
import com.bellemex.internal.util.StringUtils;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;

/**
 *                      WISPRPCClass properties
 * "wisp.device.system.properties.screenSize"
 * "wisp.device.system.properties.screenScale"
 * "wisp.device.system.properties.osVersion"
 * "wisp.device.system.properties.locale"
 * "wisp.device.system.properties.manufacturer"
 * "wisp.device.system.properties.serialNumber"
 * "wisp.device.system.properties.codeName"
 * "wisp.device.system.properties.model"
 * "wisp.device.system.properties.idfa"
 * "wisp.device.system.properties.platform"
 * "wisp.device.system.properties.productName"
 * "wisp.device.system.properties.architectures"
 */
public class SystemProperties extends RPCObject {
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getPlatform() {
        // A constant value that does not depend on the device.
        return "Android";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getCodeName() {
        return Build.VERSION.CODENAME;
    }

    public static String getProductName() {
        return Build.PRODUCT;
    }

    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    /**
     * Returns the supported ABIs in preference order, or null below API level 21, where
     * SUPPORTED_ABIS does not exist. The annotation only silences the lint check; the runtime test
     * guards the field access.
     */
    @TargetApi(value = 21)
    public static String[] getArchitectures() {
        String[] archs = null;
        if (Build.VERSION.SDK_INT >= 21) {
            archs = Build.SUPPORTED_ABIS;
        }
        return archs;
    }

    public static String getLocale() {
        // Uses the Locale.toString form of the process default locale at call time, for example
        // en_US.
        return Locale.getDefault().toString();
    }

    /**
     * Builds the RPC class fresh on every call. The three CallBlock methods are added first, and
     * the getter-bound methods follow.
     */
    public static RPCClass registerRpcClass() {
        RPCClass rpcClass = new RPCClass(SystemProperties.class,
                "wisp.device.system.properties");

        RPCClassMethod screenSizeFunction = new RPCClassMethod("screenSize",
                new CallBlock() {
                    @Override
                    public void perform(RPCRemoteObjectController remoteObjectController,
                                        RPCClassInstance classInstance,
                                        RPCClassMethod classMethod, RPCRequest request) {
                        try {
                            WindowManager wm = (WindowManager) remoteObjectController.getAdSpace().getContext()
                                    .getSystemService(Context.WINDOW_SERVICE);
                            Display display = wm.getDefaultDisplay();
                            Point screenSize = new Point();
                            // getSize fills the Point with the display size in pixels. x is sent
                            // as width and y as height, so the values follow the current rotation.
                            display.getSize(screenSize);

                            RPCResponse rpcResponse = new RPCResponse(request);
                            HashMap<String, Integer> result = new HashMap<String, Integer>();
                            result.put("width", screenSize.x);
                            // The result is a map of two integers, so the caller receives both
                            // dimensions in one response.
                            result.put("height", screenSize.y);

                            rpcResponse.setResult(result);
                            request.getResponseBlock().perform(rpcResponse);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

        RPCClassMethod screenScaleFunction = new RPCClassMethod("screenScale",
                new CallBlock() {

                    @Override
                    public void perform(RPCRemoteObjectController remoteObjectController,
                                        RPCClassInstance classInstance,
                                        RPCClassMethod classMethod, RPCRequest request) {
                        try {
                            WindowManager wm = (WindowManager) remoteObjectController.getAdSpace().getContext()
                                    .getSystemService(Context.WINDOW_SERVICE);
                            Display display = wm.getDefaultDisplay();
                            DisplayMetrics metrics = new DisplayMetrics();
                            display.getMetrics(metrics);

                            // density is the factor from dp to pixels, for example 2.0 on a 320
                            // dpi screen, since the baseline is 160 dpi.
                            float screenScale = metrics.density;
                            RPCResponse rpcResponse = new RPCResponse(request);
                            rpcResponse.setResult(screenScale);
                            request.getResponseBlock().perform(rpcResponse);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

        RPCClassMethod idfaFunction = new RPCClassMethod("idfa",
                new CallBlock() {

                    @Override
                    public void perform(RPCRemoteObjectController remoteObjectController,
                                        RPCClassInstance classInstance,
                                        final RPCClassMethod classMethod, final RPCRequest request) {

                        // The response is sent later from the fetch callback, so perform returns
                        // before the caller gets an answer. request is final so the anonymous
                        // callback can use it.
                        Context context = remoteObjectController.getAdSpace().getContext();
                        AdvertisementIdFetchTask advertisementIdFetchTask = new AdvertisementIdFetchTask(
                                new AdvertisementIdFetchTask.AdvertisementIdFetcherCallback() {

                                    @Override
                                    public void didReceiveAdvertisementId(String idfa,
                                                                          Exception e) {
                                        // A null exception means success, and idfa is sent as the
                                        // result. Otherwise only the exception message is passed
                                        // on as an error.
                                        if (e == null) {
                                            try {
                                                RPCResponse rpcResponse = new RPCResponse(
                                                        request);
                                                rpcResponse.setResult(idfa);
                                                request.getResponseBlock().perform(rpcResponse);
                                            } catch (JSONException ex) {
                                                ex.printStackTrace();
                                            }
                                        } else {
                                            sendErrorResponseForRequest(request, e.getMessage());
                                        }
                                    }
                                }, context);
                        // Starts the fetch. This method sends no response itself; the callback
                        // above does.
                        advertisementIdFetchTask.execute();
                    }
                });

        rpcClass.addStaticMethod(screenSizeFunction);
        rpcClass.addStaticMethod(screenScaleFunction);
        rpcClass.addStaticMethod(idfaFunction);

        // Getter-bound methods: the first string is the RPC name and the second is the name of a
        // static getter in this class, so renaming a getter means changing its string here.
        RPCClassMethod manufacturerNameRetriever = new RPCClassMethod(
                "manufacturer", "getManufacturer");
        rpcClass.addStaticMethod(manufacturerNameRetriever);

        RPCClassMethod platformRetriever = new RPCClassMethod("platform",
                "getPlatform");
        rpcClass.addStaticMethod(platformRetriever);

        RPCClassMethod modelRetriever = new RPCClassMethod("model", "getModel");
        rpcClass.addStaticMethod(modelRetriever);

        RPCClassMethod osVersionRetriever = new RPCClassMethod("osVersion",
                "getOsVersion");
        rpcClass.addStaticMethod(osVersionRetriever);

        RPCClassMethod localeRetriever = new RPCClassMethod("locale",
                "getLocale");
        rpcClass.addStaticMethod(localeRetriever);

        RPCClassMethod codeNameRetriever = new RPCClassMethod("codeName",
                "getCodeName");
        rpcClass.addStaticMethod(codeNameRetriever);

        RPCClassMethod productNameRetriever = new RPCClassMethod("productName",
                "getProductName");
        rpcClass.addStaticMethod(productNameRetriever);

        RPCClassMethod serialNumberRetriever = new RPCClassMethod("serialNumber",
                "getSerialNumber");
        rpcClass.addStaticMethod(serialNumberRetriever);

        RPCClassMethod architecturesRetriever = new RPCClassMethod("architectures",
                "getArchitectures");
        rpcClass.addStaticMethod(architecturesRetriever);

        return rpcClass;
    }

    /**
     * Builds the response through request.createResponse. An RPCError with code 0 and the request
     * identifier is attached only when the message is not blank, so a null or blank message
     * produces a response without a result.
     */
    private static void sendErrorResponseForRequest(RPCRequest request, String errorMessage) {
        try {
            RPCResponse response = request.createResponse();
            if (!StringUtils.isBlank(errorMessage)) {
                // Code 0 is used for every error sent from here; the message is the only detail
                // that differs between failures.
                RPCErrorBuilder rpcErrorBuilder = new RPCErrorBuilder(ErrorDomain.ANDROID, 0);
                RPCError rpcError = rpcErrorBuilder.withId(request.getIdentifier())
                        .withMessage(errorMessage).build();
                response.setResult(rpcError);
            }
            // The response is sent whether or not an error was attached, so the caller still gets
            // an answer unless building the error throws JSONException.
            request.getResponseBlock().perform(response);
        } catch (JSONException e) {
            //nothing to do here..
        }
    }

}
