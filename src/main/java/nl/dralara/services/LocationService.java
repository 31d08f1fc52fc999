/*
 * Keeps the best recent device location fix as one shared instance. After init supplies a
 * LocationManager, startListening registers for updates from whichever of the GPS and network
 * providers are enabled. onLocationChanged keeps a new fix only when LocationChecker rates it
 * better than the stored one, and getLocation hands that fix out only while it is fresh.
 * stopListening unregisters this listener from all providers.
 */
package nl.dralara.services;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Date;

import nl.dralara.helpers.LocationChecker;
import nl.dralara.models.LatLong;
import nl.dralara.models.LocationLatLongCurrent;

public class LocationService implements LocationListener {
	private static final int STOP_LISTENING_DELAY = 3000;
	private Date lastStart;
	private Location location;
	private LocationManager manager;
	private boolean listening = false;
	
	private LocationService() {
	}
	
	/**
	 * Holder idiom: the instance is created on the first getInstance call, and class
	 * initialization ensures that this happens only once, even across threads.
	 */
	private static class SingletonHolder {
		public static final LocationService instance = new LocationService();
	}
	
	public static LocationService getInstance() {
		return SingletonHolder.instance;
	}
	
	/**
	 * Must run before startListening or stopListening, because both use the manager directly.
	 */
	public void init(Context context) {
		this.lastStart = new Date();
		this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}
	
	public void startListening() {
		this.lastStart = new Date();
		this.listening = true;
		// Each enabled provider is registered with a 10000 ms time and 5 m distance threshold; a
		// disabled provider is not registered at all.
		if (isGpsEnabled())
			this.manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000L, 5, this);
		if (isNetworkEnabled())
			this.manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000L, 5, this);
	}
	
	public void stopListening() {
		this.listening =  false;
		this.manager.removeUpdates(this);
	}

	/**
	 * Reflects only the calls to start and stop, not whether any provider was actually registered.
	 */
	public boolean isListening() {
		return this.listening;
	}
	
	
	private boolean isGpsEnabled() {
		boolean result = false;
		try {
			result = this.manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception ex) {
			// Treated as disabled
		}
		return result;
	}
	
	private boolean isNetworkEnabled() {
		boolean result = false;
		try {
			result = this.manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception ex) {
			// Treated as disabled
		}
		return result;
	}
	
	public boolean isLocationEnabled() {
		return isGpsEnabled() || isNetworkEnabled();
	}
	/**
	 * Gets the current location or null when the location is not known or known for more than 2mins
	 */
	public LocationLatLongCurrent getLocation() {
		LocationLatLongCurrent result = null;
		// The fix time and the current time are both epoch milliseconds, so a fix 90 s old passes
		// the 120000 ms limit and one 150 s old gives null.
		if (this.location != null && new Date().getTime() - this.location.getTime() < 2 * 60 * 1000) {
			result = new LocationLatLongCurrent();
			result.latLong = new LatLong(this.location.getLatitude(), this.location.getLongitude());
		}		
		return result;
	}
	
	@Override
	public void onLocationChanged(Location location) {	
		if (LocationChecker.isBetterLocation(location, this.location)) {
			this.location = location;
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
}
