/*
 * Camera capability: the base permission check builds android.permission.CAMERA from the map name,
 * and this class adds that the device must report any camera feature.
 */
package com.bellemex.internal.capability;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Class representing {@link android.Manifest.permission#CAMERA} permission.
 * 
 */
public class CameraCapability extends Capability implements HardwareDependent {
	public CameraCapability() {
		// This id is listed by getDisabledDeviceCapabilities whenever the camera check fails.
		setId(99);
		setMapName(CapabilityManager.OptionalCapability.CAMERA.name());
	}

	@Override
	public boolean isExtraConditionsSatisfied(Context context) {
		return isAvailable(context);
	}

	@Override
	public boolean isAvailable(Context context) {
		return context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_ANY);
	}

}
