/*
 * Builds a searchable, sectioned location list that subclasses configure through the abstract show
 * and search hooks and complete through onChildClick. onCreate inflates the search box as the list
 * header and adds up to three adapter groups (my or contacts, most used, server). It can also
 * start a background database load that fills the first two. Each keystroke restarts a 500 ms
 * delayed search that filters those stored lists locally and asks getResource for server results.
 * Every change to a section's fields is followed by expandAll so the list redraws with all groups
 * open. Picking a contact fills the search box with one of its postal addresses, and the contact's
 * name then replaces the name of rows tapped afterwards.
 */
package nl.dralara.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.List;

import nl.dralara.FlurryEvents;
import nl.dralara.R;
import nl.dralara.adapters.SectionedLocationAdapter;
import nl.dralara.adapters.SectionedLocationAdapter.Section;
import nl.dralara.database.LocationsDataSource;
import nl.dralara.helpers.ParallelAsyncTask;
import nl.dralara.helpers.Resource;
import nl.dralara.helpers.ResourceListener;
import nl.dralara.models.Location;
import nl.dralara.models.LocationContacts;
import nl.dralara.models.LocationLatLongCurrent;
import nl.dralara.models.LocationsResult;
import nl.dralara.views.DralaRaButton;

@SuppressLint("NewApi")
public abstract class LocationPicker extends SherlockActivity implements TextWatcher
{
	/**
	 * Request code passed to startActivityForResult for the contact picker; onActivityResult reads
	 * the picked contact only when this code comes back.
	 */
	static final int PICK_CONTACT_REQUEST = 42;
	
	/**
	 * False until onCreate finishes, so onTextChanged ignores any text set while the view is being
	 * built.
	 */
	private boolean initialized;
	
	/**
	 * Created lazily on the first text change; the same instance cancels a pending searchTask and
	 * runs the error retry.
	 */
	private Handler searchHandler;
	
	private LocationsDataSource datasource;
	/**
	 * The running database load; loadFromDatabase cancels it before starting another.
	 */
	private ParallelAsyncTask<Void, Void, Boolean> databaseTask;
	
	/**
	 * Last server request, kept so the next keystroke can cancel it before starting a new one.
	 */
	private Resource<LocationsResult> resource;
	private EditText searchbox;
	private ExpandableListView suggestions;
	private SectionedLocationAdapter adapter;
	
	private Section sectionMy;
	private Section sectionMostUsed;
	private Section sectionServer;
	
	/**
	 * Full database lists as loaded; filter(String) always derives the visible section lists from
	 * these, so both narrowing and widening the query work.
	 */
	private List<Location> myUnfiltered;
	private List<Location> mostUsedUnfiltered;
	
	/**
	 * Set by expandAll while it collapses and re-expands groups, so the collapse listener does not
	 * call back into expandAll.
	 */
	private boolean ignoreCollapse;
	/**
	 * Overlay listing a contact's addresses; shareSheetIsShowing records whether it is attached,
	 * so Back removes it instead of leaving the activity.
	 */
	private View actionSheetView;
	private boolean shareSheetIsShowing = false;
	/**
	 * Display name of the last picked contact; once set it stays set and overrides name and
	 * customName of every non-contacts row tapped later.
	 */
	private String selectedContact = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		initialized = false;
		setContentView(R.layout.locationpicker);
		
		ActionBar actionBar = this.getSupportActionBar();
		actionBar.hide();
		
		// Setup database
		datasource = new LocationsDataSource(this);
		
		// Inflated with no parent because it is attached below as the list header, not into the
		// content layout.
		FrameLayout searchboxFrame = (FrameLayout) this.getLayoutInflater().inflate(R.layout.locationpicker_searchbox, null);
		
		// Setup searchbox
		searchbox = (EditText) searchboxFrame.findViewById(R.id.locationpicker_searchbox);
		// The activity itself is the TextWatcher; only onTextChanged does any work.
		searchbox.addTextChangedListener(this);
		searchbox.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		searchbox.setHint(getSearchboxHint());
		
		// Subclass hook that decides whether the search box starts with focus.
		if (this.searchFocus())
		{
			searchbox.requestFocus();
		}
		
		// Setup adapter
		adapter = new SectionedLocationAdapter(this);
		// Sections must exist before setAdapter and expandAll; addSections may also start the
		// database load, whose result arrives after onCreate returns.
		addSections();
		
		// Setup suggestions list
		suggestions = (ExpandableListView) this.findViewById(R.id.locationpicker_suggestions);
		// The search box scrolls with the list as its header row.
		suggestions.addHeaderView(searchboxFrame);
		suggestions.setAdapter(adapter);
		
		// Groups are meant to stay open: a user collapse immediately re-expands everything, except
		// during expandAll's own collapse calls.
		suggestions.setOnGroupCollapseListener(new OnGroupCollapseListener()
		{			
			@Override
			public void onGroupCollapse(int groupPosition)
			{
				if (!ignoreCollapse) expandAll();
			}
		});
		
		suggestions.setOnChildClickListener(new OnChildClickListener()
		{						
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
			{
				Location child = (Location) adapter.getChild(groupPosition, childPosition);
				
				// Analytics are logged only for real places, not for the current-location or
				// contacts entries.
				if (!(child instanceof LocationLatLongCurrent) && !(child instanceof LocationContacts))
					FlurryAgent.logEvent("location", FlurryEvents.locationToMap(child));
				
				// The contacts entry opens the system contact picker instead of completing the
				// pick.
				if (child instanceof LocationContacts)
				{
					pickContact();
				}
				else
				{
					// A previously picked contact's name is written into the tapped location
					// before it is handed on, so the subclass receives the contact name instead of
					// the address text.
					if (selectedContact != null)
					{
						child.name = selectedContact;
						child.customName = selectedContact;
					}
					// Qualified call to the abstract onChildClick(Location), not to this
					// listener's own method.
					LocationPicker.this.onChildClick(child);
				}
				return true;
			}
		});
		
		suggestions.setOnItemLongClickListener(new OnItemLongClickListener() 
		{									
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Only Location rows copy their name into the search box, with the cursor moved to
				// the end, which schedules a new search through onTextChanged; other items return
				// false so the long click is not consumed.
				Object item = suggestions.getItemAtPosition(position);
				if (item instanceof Location)
				{
					searchbox.setText(((Location) item).name);
					searchbox.setSelection(searchbox.getText().length());
					return true;
				}
				return false;
			}
		});		

		// Opens every group before text changes are allowed through.
		expandAll();
		initialized = true;
	}


	/**
	 * Asks the system for one contact; the result comes back to onActivityResult with
	 * PICK_CONTACT_REQUEST.
	 */
	private void pickContact()
	{
		Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(Contacts.CONTENT_TYPE);
        startActivityForResult(intent, PICK_CONTACT_REQUEST);
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{	
		// Subclasses that override onActivityResult pass other request codes up to here; only the
		// contact pick is handled.
		if (requestCode == PICK_CONTACT_REQUEST)
		{
			if (resultCode == RESULT_OK)
			{				
				Uri result = data.getData();
				// First query reads the picked contact's id and display name from the returned
				// contact URI.
				Cursor cursorName = getContentResolver().query(result, null, null, null, null);
				cursorName.moveToFirst();
				long id = cursorName.getLong(cursorName.getColumnIndex(Contacts._ID));
				String name = cursorName.getString(cursorName.getColumnIndex(Contacts.DISPLAY_NAME));
				cursorName.close();

				// Second query lists the formatted postal addresses stored for that contact id.
				// The row count picks the branch: none shows a toast, one fills the search box
				// directly, more than one shows a chooser sheet.
				Cursor cursor = getContentResolver().query(Data.CONTENT_URI,
						new String[] {StructuredPostal.FORMATTED_ADDRESS},
						Data.CONTACT_ID + "=? AND " +
						Data.MIMETYPE + "=?",
						new String[] {String.valueOf(id), StructuredPostal.CONTENT_ITEM_TYPE},
						null);
				
				if (cursor.getCount() < 1)
				{
					// The {{name}} placeholder in the string resource is replaced by the contact
					// name.
					Toast toast = Toast.makeText(this, getResources().getString(R.string.contacts_no_address).replace("{{name}}", name), 1000);
					toast.show();
				}

				else if (cursor.getCount() == 1)
				{
					cursor.moveToFirst();
					// Line breaks in the stored address become spaces so it fits the search box;
					// setText then triggers a normal search.
					String address = cursor.getString(cursor.getColumnIndex(StructuredPostal.FORMATTED_ADDRESS)).replace("\n", " ");
					searchbox.setText(address);
					// Set after setText, so the name is stored only once an address has been
					// filled in.
					selectedContact = name; 
				}
				else
				{
					// The sheet covers the whole screen via addContentView; tapping its background
					// removes it again.
					actionSheetView = LayoutInflater.from(this).inflate(R.layout.action_sheet, null);
					actionSheetView.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							ViewGroup vg = (ViewGroup) (ViewGroup) actionSheetView.getParent();
							vg.removeView(actionSheetView);
							shareSheetIsShowing = false;
						}
					});
					
					// -1 is MATCH_PARENT for both width and height.
					LayoutParams params = new LayoutParams(-1, -1);
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					this.addContentView(actionSheetView, params);
					
					shareSheetIsShowing = true;

					// The name is wrapped in bold tags and rendered through Html.fromHtml.
					String sourceString = this.getResources().getString(R.string.contacts_muliple_adresses).replace("{{name}}", "<b>" + name + "</b>");
					
					TextView textView = (TextView) actionSheetView.findViewById(R.id.share_sheet_description_text);
					textView.setText(Html.fromHtml(sourceString));
					
					
					
					// One button per address row, in cursor order; each listener captures its own
					// final address string and the contact name.
					for (int i = 0; i < cursor.getCount(); i++)
					{
						cursor.moveToPosition(i);
						final String address = cursor.getString(cursor.getColumnIndex(StructuredPostal.FORMATTED_ADDRESS)).replace("\n", " ");

						View view = LayoutInflater.from(this).inflate(R.layout.action_sheet_button, null);
						DralaRaButton dralaRaButton = (DralaRaButton) view.findViewById(R.id.action_sheet_button);
						dralaRaButton.setText(address);
						dralaRaButton.setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// Choosing an address fills the search box, closes the sheet and
								// records the contact, as in the single-address case.
								searchbox.setText(address);
								ViewGroup vg = (ViewGroup) (ViewGroup) actionSheetView.getParent();
								vg.removeView(actionSheetView);
								shareSheetIsShowing = false;
								selectedContact = name;
							}
						});
						LinearLayout layout= (LinearLayout) actionSheetView.findViewById(R.id.action_sheet_buttons);
						layout.addView(view);						
					}
				}
				// Closed after every branch, since the sheet's buttons hold their own address
				// strings, not the cursor.
				cursor.close();
			}
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// Back first closes an open address sheet; only when none is shown does it leave the
		// activity.
		if (shareSheetIsShowing)
		{
			ViewGroup vg = (ViewGroup) (ViewGroup) actionSheetView.getParent();
			vg.removeView(actionSheetView);
			shareSheetIsShowing = false;
		}
		else
		{
			super.onBackPressed();
		}
	}
	
	/**
	 * Group order here sets the display order: my or contacts first, then most used, then server.
	 */
	private void addSections()
	{
		// "Mijn" section
		if (showMy() || showMyContacts())
		{
			// The title is the "my" string when current location is shown or contacts are off, and
			// the contacts string only when contacts are on without current location. Example: the
			// planner (current and contacts on) gets the "my" title; the my-locations picker
			// (current off, contacts on) gets the contacts title.
			sectionMy = adapter.addGroup(getResources().getString(showCurrent() || !showMyContacts() ? R.string.locationpicker_section_my : R.string.contacts_my_contacts));
		}

		// "Most used" section
		if (showMostUsed())
		{
			sectionMostUsed = adapter.addGroup(getResources().getString(R.string.locationpicker_section_mostused));
			// The database load that fills both the my and most-used sections is started only from
			// here.
			loadFromDatabase();
		}

		
		// "Server" section
		sectionServer = adapter.addGroup(getResources().getString(R.string.locationpicker_section_server));
		// The server group exists from the start but stays hidden until a non-blank query is
		// searched.
		sectionServer.show = false;
	}


	@Override
	public void afterTextChanged(Editable s) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Do not fire this handler while we're still initializing the class
		if (initialized)
		{
			// Cancel existing pending resource
			if (resource != null)
				resource.cancel();

			// Check for existing search handler
			if (searchHandler == null)
				searchHandler = new Handler();

			// Remove existing callbacks
			searchHandler.removeCallbacks(searchTask);

			// Start new search with a delay of 500ms to prevent unnecessary requests
			searchHandler.postDelayed(searchTask, 500);
		}
	}		
	
	/**
	 * Will request a filter and server side resources
	 */
	private Runnable searchTask = new Runnable() 
	{			
		// Runs on the main thread through searchHandler, 500 ms after the last keystroke; each
		// keystroke removes the pending run first, so quickly typing "ams" leads to a single run
		// for "ams".
		@Override
		public void run()
		{
			// Get the query
			String q = LocationPicker.this.searchbox.getText().toString();

			// Filter the database results
			filter(q);

			// Request new resource at the server
			if (q.trim().equals(""))
			{
				// Hide server section
				sectionServer.show = false;
				// Whitespace-only queries count as empty, so they refilter the local sections and
				// make no server request.
				expandAll();
			}
			else
			{
				// Show server section and spinner on first expand
				sectionServer.show = true;
				// The spinner shows only while the section has no results yet; older results stay
				// visible while a new query loads.
				if (sectionServer.locations.size() == 0) sectionServer.showSpinner = true;
				expandAll();
				
				// Load the new locations
				resource = getResource(q);
				// Both callbacks write into the shared server section and then redraw it with
				// expandAll.
				resource.load(new ResourceListener<LocationsResult>()
				{			
					@Override
					public void onError(Exception e)
					{
						sectionServer.showSpinner = false;
						sectionServer.errorMessage = getResources().getString(R.string.error_network);
						// Results are cleared on error so the error message and retry are shown
						// instead of stale rows.
						sectionServer.locations = new ArrayList<Location>();
						sectionServer.onRetry = new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								// Retry reposts the delayed searchTask, which reads the current
								// search text again.
								searchHandler.postDelayed(searchTask, 500);
							}
						};
						expandAll();
					}

					@Override
					public void onSuccess(LocationsResult result)
					{
						List<Location> locations = result.locations;
						sectionServer.showSpinner = false;
						sectionServer.errorMessage = null;
						sectionServer.locations = locations;
						expandAll();
					}
				});
			}
		}
	};
	
	/**
	 * Will filter the database resources
	 */
	private void filter(String q)
	{
		// Filter my section
		if (showMy() || showMyContacts())
		{
			// Before the database load finishes, myUnfiltered is null, and the helper turns that
			// into an empty list.
			sectionMy.locations = filter(myUnfiltered, q);
			// Visibility follows the filtered count: a section with no matches is hidden and is
			// shown again once the query matches something.
			if (sectionMy.locations.size() == 0)
			{
				sectionMy.show = false;
			}
			else
			{ 
				sectionMy.show = true;
			}	
		}
		
		// Filter most used section
		if (showMostUsed())
		{
			sectionMostUsed.locations = filter(mostUsedUnfiltered, q);
			if (sectionMostUsed.locations.size() == 0)
			{
				sectionMostUsed.show = false;
			}
			else
			{ 
				sectionMostUsed.show = true;
			}
		}
	}
	
	/**
	 * Helper for filtering the database result
	 */
	private List<Location> filter(List<Location> locs, String q)
	{
		List<Location> result = new ArrayList<Location>();
		
		if (locs != null)
		{
			for (Location l : locs)
			{
				// A location matches when its name or customName starts with the query, ignoring
				// case, or whenever the query is empty; since && binds tighter than ||, each null
				// check guards only its own startsWith. Example: the query "ut" keeps "Utrecht
				// Centraal" but drops "Amsterdam".
				if (l.name != null && l.name.toLowerCase().startsWith(q.toLowerCase()) ||
						(q.length() == 0) ||
						(l.customName != null && l.customName.toLowerCase().startsWith(q.toLowerCase())))
					result.add(l);
			}
		}
		
		return result;
	}
	
	/**
	 * Load locations from database
	 */
	private void loadFromDatabase()
	{
		// Cancel existing database task
		if (databaseTask != null)
			databaseTask.cancel(true);
		
		// Load database
		databaseTask = new ParallelAsyncTask<Void, Void, Boolean>()
		{
			// Filled on the background thread and read in onPostExecute on the main thread.
			private List<Location> my;
			private List<Location> contactPicker;
			private List<Location> mostUsed;
			
			@Override
			protected Boolean doInBackground(Void...params)
			{
				// The database is opened and closed within this single background run, and the
				// catch block closes it as well.
				try
				{					
					// Connect to database and load "My" section
					datasource.open();
					
					if (showMy() || showMyContacts())
					{
						my = datasource.getMyLocations(false);
						// The current-location entry always goes first.
						if (showCurrent()) my.add(0, new LocationLatLongCurrent());
						if (showMyContacts())
						{
							contactPicker = new ArrayList<Location>();
							Location location = new LocationContacts();
							// The contacts entry has only a customName, which is what lets the
							// name filter match it.
							location.customName = getResources().getString(R.string.contacts_my_contacts);
							// The contacts entry goes right after the current-location entry, or at
							// 0 when that entry is not shown.
							// Example: [current, contacts, saved...], or [contacts] with nothing
							// saved.
							my.add(showCurrent()?1:0, location);
						}

					}
					
					// Loaded in the same run, so both sections arrive together.
					if (showMostUsed())
						mostUsed = datasource.getMostUsed(false);
					
					// Close database
					datasource.close();
					return true;
				}
				catch (Exception e)
				{
					// On failure the lists stay null; onPostExecute then only hides the spinners
					// and leaves the section contents untouched.
					e.printStackTrace();
					datasource.close();
					return false;
				}
			}
			
			@Override
			protected void onPostExecute(Boolean success)
			{
				if (!success)
				{
					if (showMy() || showMyContacts()) sectionMy.showSpinner = false;
					if (showMostUsed()) sectionMostUsed.showSpinner = false;
				}
				else
				{
					// Setup my database section
					if (showMy() || showMyContacts())
					{
						sectionMy.showSpinner = false;
						sectionMy.locations = my;
						// Kept as the unfiltered source for later searches.
						myUnfiltered = my;
						
						// An empty section is hidden rather than shown with no rows.
						if (sectionMy.locations.size() == 0)
						{
							sectionMy.show = false;
						}
					}				
	
					
					if (showMostUsed())
					{
						sectionMostUsed.showSpinner = false;
						sectionMostUsed.locations = mostUsed;
						mostUsedUnfiltered = mostUsed;
						
						if (sectionMostUsed.locations.size() == 0)
						{
							sectionMostUsed.show = false;
						}
					}
				}
					
				// Redraws in every case, so removed spinners disappear even after a failure.
				expandAll();				
			}
		};
		
		databaseTask.executeParallel();
	}
	

	/**
	 * Collapsing and then expanding each group makes the list rebuild its children after section
	 * fields change; ignoreCollapse stops the collapse listener from re-entering this loop.
	 */
	private void expandAll()
	{
		ignoreCollapse = true;
		
		for (int i = 0; i < adapter.getGroupCount(); i++)
		{
			suggestions.collapseGroup(i);
			suggestions.expandGroup(i);
		}
		
		ignoreCollapse = false;
	}
	
	// Methods to be overridden by subclasses
	
	protected abstract Resource<LocationsResult> getResource(String q);
	
	/**
	 * Receives the tapped location after any picked contact's name has been applied to it.
	 */
	protected abstract void onChildClick(Location location);
	
	protected abstract boolean showNearby();
	
	/**
	 * When true, a current-location entry is inserted at the top of the my section.
	 */
	protected abstract boolean showCurrent();
	
	/**
	 * Either this or showMyContacts creates the my section and makes the database load fill it.
	 */
	protected abstract boolean showMy();
	protected abstract boolean showMyContacts();

	protected abstract boolean searchFocus();
	
	protected abstract boolean showMostUsed();
	
	/**
	 * Resource id of the search box hint, read once in onCreate.
	 */
	protected abstract int getSearchboxHint();
}
