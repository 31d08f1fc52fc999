/*
 * Sets up the picker for choosing a location to save: the contacts entry and the most-used list
 * are shown, without the current-location entry or saved locations, and a tapped result opens
 * MyLocationEditor. When the editor returns OK, the edited location is passed back as this
 * activity's own result and the picker closes.
 */
package nl.dralara.activities;

import android.content.Intent;
import android.os.Bundle;

import nl.dralara.R;
import nl.dralara.helpers.Resource;
import nl.dralara.models.Location;
import nl.dralara.models.LocationsResult;
import nl.dralara.services.ApiService;

public class LocationPickerMy extends LocationPicker
{
	/**
	 * Request code for the editor; it differs from the base class's contact pick code, so
	 * onActivityResult can tell the two results apart.
	 */
	private static final int EDITOR_ID = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	}
	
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
	
	@Override
	protected boolean showMyContacts()
	{
		// With showMy false, this alone makes the base class create the my section, titled with
		// the contacts string.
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
		Intent i = new Intent(this, MyLocationEditor.class);
		i.putExtra(MyLocationEditor.LOCATION, location);
		// The result arrives in onActivityResult below under EDITOR_ID.
		startActivityForResult(i, EDITOR_ID);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Handler for editor
		if (resultCode == RESULT_OK && requestCode == EDITOR_ID)
		{
			// The editor's result is forwarded under the same key, so the caller also reads
			// MyLocationEditor.LOCATION.
			Location location = (Location) data.getExtras().getSerializable(MyLocationEditor.LOCATION);
			Intent i = new Intent();
			i.putExtra(MyLocationEditor.LOCATION, location);
			setResult(RESULT_OK, i);
			finish();			
		}
		
		// Default
		else
		{
			// Other results, including the contact pick and cancelled edits, go to the base
			// handler.
			super.onActivityResult(requestCode, resultCode, data);			
		}
	}

	@Override
	protected int getSearchboxHint()
	{
		return R.string.locationpicker_hint_my;
	}
}
