package nl.dralara.helpers;

import android.location.Location;

public class LocationChecker {
	  public static final int TWO_MINUTES = 1000 * 60 * 2;

	  /** Determines whether one Location reading is better than the current Location fix
	   * @param location  The new Location that you want to evaluate
	   * @param currentBestLocation  The current Location fix, to which you want to compare the new one
	   */
	  public static boolean isBetterLocation(Location location, Location currentBestLocation) {
	    boolean availableBetterLocation;
		  
	    if (currentBestLocation == null) {
	        availableBetterLocation = true;
	    } else {
		    // location must not be null.
		    long timeDelta = location.getTime() - currentBestLocation.getTime();
		    boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
		    boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
		    boolean isNewer = timeDelta > 0;
		
		    if (isSignificantlyNewer) {
		        availableBetterLocation = true;
		    } else if (isSignificantlyOlder) {
		        availableBetterLocation = false;
		    } else {

		        // Truncated to int, so differences under 1 m count as equal, e.g. 10.7 - 10.2
		        // gives 0.
		        int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
		        boolean isLessAccurate = accuracyDelta > 0;
		        boolean isMoreAccurate = accuracyDelta < 0;
		        boolean isSignificantlyLessAccurate = accuracyDelta > 200;
		
		        boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());
		
		        if (isMoreAccurate) {
		            availableBetterLocation = true;
		        } else if (isNewer && !isLessAccurate) {
		            availableBetterLocation = true;
		        } else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
		            availableBetterLocation = true;
		        } else {
		        	availableBetterLocation = false;
		        }
		    }
	    }
	    return availableBetterLocation;
	  }

	  /** Checks whether two providers are the same */
	  private static boolean isSameProvider(String provider1, String provider2) {
		  
	    // Two null providers count as the same.
	    if (provider1 == null) {
	      return provider2 == null;
	    }
	    return provider1.equals(provider2);
	  }
}
