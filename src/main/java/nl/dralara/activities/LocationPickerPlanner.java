/*
 * Sets up the picker for route planning with every local section (current location, contacts,
 * saved and most used). The tapped location is returned to the caller as this activity's result
 * instead of opening another screen.
 */
package nl.dralara.activities;

import android.content.Intent;

import nl.dralara.R;
import nl.dralara.helpers.Resource;
import nl.dralara.models.Location;
import nl.dralara.models.LocationsResult;
import nl.dralara.services.ApiService;

public class LocationPickerPlanner extends LocationPicker
{
	/**
	 * Extra keys built from the class name, e.g.
	 * "nl.dralara.activities.LocationPickerPlanner.from".
	 */
	public static final String LOCATION
		= LocationPickerPlanner.class.getCanonicalName() + ".location";
	/**
	 * The caller passes FROM or VIA as boolean extras to choose the hint.
	 */
	public static final String FROM
		= LocationPickerPlanner.class.getCanonicalName() + ".from";
	public static final String VIA
		= LocationPickerPlanner.class.getCanonicalName() + ".via";
	public static final String TO
		= LocationPickerPlanner.class.getCanonicalName() + ".to";

	
	@Override
	protected boolean searchFocus()
	{
		return false;
	}

	/* (non-Javadoc)
	 * @see nl.dralara.activities.LocationPicker#showCurrent()
	 */
	@Override
	protected boolean showCurrent()
	{
		return true;
	}

	/* (non-Javadoc)
	 * @see nl.dralara.activities.LocationPicker#showMy()
	 */
	@Override
	protected boolean showMy()
	{
		return true;
	}
	
	@Override
	protected boolean showMyContacts()
	{
		return true;
	}

	/* (non-Javadoc)
	 * @see nl.dralara.activities.LocationPicker#showNearby()
	 */
	@Override
	protected boolean showNearby()
	{
		return false;
	}

	/* (non-Javadoc)
	 * @see nl.dralara.activities.LocationPicker#showMostUsed()
	 */
	@Override
	protected boolean showMostUsed()
	{
		return true;
	}

	/* (non-Javadoc)
	 * @see nl.dralara.activities.LocationPicker#getResource(java.lang.String)
	 */
	@Override
	protected Resource<LocationsResult> getResource(String q)
	{
		return ApiService.getLocations(q);
	}

	/* (non-Javadoc)
	 * @see nl.dralara.activities.LocationPicker#onChildClick(nl.dralara.models.Location)
	 */
	@Override
	protected void onChildClick(Location location)
	{
		Intent i = new Intent();
		// The result key is always LOCATION whichever field was being picked, so the caller has to
		// track which one it asked for.
		i.putExtra(LOCATION, location);
		setResult(RESULT_OK, i);
		finish();
	}

	@Override
	protected int getSearchboxHint()
	{
		// The intent must carry extras, since getExtras() is used directly; booleans that are
		// absent read as false. FROM wins over VIA, and with neither set the hint is "to".
		// Example: FROM=false and VIA=true give global_via.
		boolean from = getIntent().getExtras().getBoolean(FROM);
		boolean via = getIntent().getExtras().getBoolean(VIA);
		return (from ? R.string.global_from : (via ? R.string.global_via : R.string.global_to));
	}
}
