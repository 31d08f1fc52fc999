/*
 * Sets up the picker for departure search: only the server section is used, the search box starts
 * focused, and a tapped result opens DepartureDetails.
 */
package nl.dralara.activities;

import android.content.Intent;

import nl.dralara.R;
import nl.dralara.helpers.Resource;
import nl.dralara.models.Location;
import nl.dralara.models.LocationsResult;
import nl.dralara.services.ApiService;

public class LocationPickerDepartures extends LocationPicker
{
	/* (non-Javadoc)
	 * @see nl.dralara.activities.LocationPicker#showMyContacts()
	 */
	@Override
	protected boolean showMyContacts()
	{
		return false;
	}

	/* (non-Javadoc)
	 * @see nl.dralara.activities.LocationPicker#searchFocus()
	 */
	@Override
	protected boolean searchFocus()
	{
		return true;
	}

	/* (non-Javadoc)
	 * @see nl.dralara.activities.LocationPicker#showCurrent()
	 */
	@Override
	protected boolean showCurrent()
	{
		return false;
	}

	/* (non-Javadoc)
	 * @see nl.dralara.activities.LocationPicker#showMy()
	 */
	@Override
	protected boolean showMy()
	{
		return false;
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
		return false;
	}

	/* (non-Javadoc)
	 * @see nl.dralara.activities.LocationPicker#getResource(java.lang.String)
	 */
	@Override
	protected Resource<LocationsResult> getResource(String q)
	{
		// Server results come from ApiService.getDepartures instead of the general location search
		// used by the other pickers.
		return ApiService.getDepartures(q);
	}

	/* (non-Javadoc)
	 * @see nl.dralara.activities.LocationPicker#onChildClick(nl.dralara.models.Location)
	 */
	@Override
	protected void onChildClick(Location location)
	{
		// Opens the details screen without finishing, so the picker stays on the back stack and
		// Back returns to it.
		Intent i = new Intent(this, DepartureDetails.class);
		// DepartureDetails receives the location under the key "nl.dralara.location".
		i.putExtra("nl.dralara.location", location);
		startActivity(i);		
	}

	@Override
	protected int getSearchboxHint()
	{
		// Hint text shown in the empty search box.
		return R.string.locationpicker_hint_departures;
	}
}
