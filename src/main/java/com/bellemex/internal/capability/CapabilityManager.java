package com.bellemex.internal.capability;

import android.content.Context;

import java.util.ArrayList;

/**
 * Class responsible for checking availability to access specific capabilities.
 * 
 */
public class CapabilityManager {

    /**
     * List order fixes the order of ids in getDisabledDeviceCapabilities output.
     */
    private static ArrayList<Capability> mCapabilities = null;
    /**
     * Defaults to false, so fine location counts as disabled until a publisher turns GPS on.
     */
    private static boolean isGPSEnabledByPublisher = false;

    static {
        mCapabilities = new ArrayList<Capability>();
        mCapabilities.add(new PhoneStateCapability());
        mCapabilities.add(new CalendarCapability());
        mCapabilities.add(new StorageCapability());
        mCapabilities.add(new FineLocationCapability());
        mCapabilities.add(new CoarseLocationCapability());
        mCapabilities.add(new WifiCapability());
        mCapabilities.add(new RecordAudioCapability());
        mCapabilities.add(new CameraCapability());
    }

    /**
     * Static method used for checking if access to {@link MandatoryCapability}
     * permissions is available for specific application context.
     * 
     * @param context
     *            Parent application context.
     * @return Boolean indicating if app has mandatory capabilities.
     */
    public static boolean hasMandatoryCapabilities(Context context) {
        // Fresh instances on every call; nothing is cached, so permission changes are picked up
        // immediately.
        Capability networkCapability = new NetworkCapability();
        Capability internetCapability = new InternetCapability();
        return networkCapability.isPermitted(context)
                && internetCapability.isPermitted(context);
    }

    /**
     * Static method used for checking if access to
     * {@link Manifest.permission#READ_PHONE_STATE} permission is available for
     * specific application context.
     * 
     * @param context
     *            Parent application context.
     * @return Boolean indicating if app has specific permission.
     */
    public static boolean isPhoneStateCapabilityPermitted(Context context) {
        Capability capability = new PhoneStateCapability();
        return capability.isPermitted(context);
    }

    /**
     * Static method used for checking if access to
     * {@link Manifest.permission#WRITE_CALENDAR} permission is available for
     * specific application context.
     * 
     * @param context
     *            Parent application context.
     * @return Boolean indicating if app has specific permission.
     */
    public static boolean isCalendarCapabilityPermitted(Context context) {
        Capability capability = new CalendarCapability();
        return capability.isPermitted(context);
    }

    /**
     * Static method used for checking if access to
     * {@link Manifest.permission#WRITE_EXTERNAL_STORAGE} permission is
     * available for specific application context.
     * 
     * @param context
     *            Parent application context.
     * @return Boolean indicating if app has specific permission.
     */
    public static boolean isStorageCapabilityPermitted(Context context) {
        Capability capability = new StorageCapability();
        return capability.isPermitted(context);
    }

    /**
     * Static method used for checking if access to
     * {@link Manifest.permission#ACCESS_FINE_LOCATION} permission is available
     * for specific application context.
     * 
     * @param context
     *            Parent application context.
     * @return Boolean indicating if app has specific permission.
     */
    public static boolean isFineLocationCapabilityPermitted(Context context) {
        Capability capability = new FineLocationCapability();
        // Unlike coarse location, fine location also needs the publisher GPS flag.
        return capability.isPermitted(context) && isGPSEnabledByPublisher;
    }

    /**
     * Static method used for checking if access to
     * {@link Manifest.permission#ACCESS_WIFI_STATE} permission is available for
     * specific application context.
     * 
     * @param context
     *            Parent application context.
     * @return Boolean indicating if app has specific permission.
     */
    public static boolean isWifiCapabilityPermitted(Context context) {
        Capability capability = new WifiCapability();
        return capability.isPermitted(context);
    }

    /**
     * Static method used for checking if access to
     * {@link Manifest.permission#RECORD_AUDIO} permission is available for
     * specific application context.
     * 
     * @param context
     *            Parent application context.
     * @return Boolean indicating if app has specific permission.
     */
    public static boolean isRecordAudioCapabilityPermitted(Context context) {
        Capability capability = new RecordAudioCapability();
        return capability.isPermitted(context);
    }

    /**
     * Static method used for checking if access to
     * {@link Manifest.permission#CAMERA} permission is available for specific
     * application context.
     * 
     * @param context
     *            Parent application context.
     * @return Boolean indicating if app has specific permission.
     */
    public static boolean isCameraCapabilityPermitted(Context context) {
        Capability capability = new CameraCapability();
        return capability.isPermitted(context);
    }

    /**
     * Static method used when we need to get a string with all disabled device
     * capabilities.
     * 
     * @param context
     *            Parent application context.
     * @return String containing all disabled device capabilities as int like
     *         ID's with comma separator between them.
     */
    public static String getDisabledDeviceCapabilities(Context context) {
        // Returns an empty string when every listed capability is permitted. When only the camera
        // is blocked it returns "99". Camera is added last, so it always comes last, as in
        // "...,99".
        boolean isPermitted;
        StringBuilder ddc = new StringBuilder();
        for (Capability capability : mCapabilities) {
            isPermitted = capability.isPermitted(context);
            // Matches the rule in isFineLocationCapabilityPermitted, so both paths agree on fine
            // location.
            if (capability instanceof FineLocationCapability) {
                isPermitted = isGPSEnabledByPublisher && isPermitted;
            }
            if (!isPermitted) {
                // The first id gets no leading comma, so the result never starts or ends with a
                // separator.
                if (ddc.length() == 0) {
                    ddc.append("" + capability.getId());
                } else {
                    ddc.append("," + capability.getId());
                }
            }
        }
        return ddc.toString();
    }
    /**
     * Names are appended to "android.permission.", so each must spell a platform permission
     * exactly; renaming one breaks its check.
     */
    public static enum OptionalCapability {
        READ_PHONE_STATE, WRITE_CALENDAR, WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION,  ACCESS_COARSE_LOCATION,ACCESS_WIFI_STATE, RECORD_AUDIO, CAMERA;
    }

    public static enum MandatoryCapability {
        ACCESS_NETWORK_STATE, INTERNET;
    }

    /**
     * This is an instance method but it sets a static flag. The flag therefore applies to every
     * caller and every later check.
     */
    public void setGPSEnabledByPublisher(boolean gpsIsEnabled) {
        CapabilityManager.isGPSEnabledByPublisher = gpsIsEnabled;
    }
}
