/*
 * Lets the user give a Location from the intent a custom name and icon type, then saves it; in
 * edit mode it can also delete the location after a confirmation. Save and delete each run in a
 * ParallelAsyncTask that opens LocationsDataSource, writes, closes it and reports a Boolean. On
 * success the screen returns RESULT_OK with LOCATION holding the saved Location, or null after a
 * delete; on failure it shows a toast and stays open. Pausing cancels either task.
 */
package nl.dralara.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.io.Serializable;

import nl.dralara.R;
import nl.dralara.database.LocationsDataSource;
import nl.dralara.helpers.ParallelAsyncTask;
import nl.dralara.models.CustomType;
import nl.dralara.models.Location;
import nl.dralara.models.LocationStation;
import nl.dralara.models.LocationStop;
import nl.dralara.services.SyncService;

public class MyLocationEditor extends DralaRaActivity {

    /**
     * One key for both the input Location and the Location returned in the result.
     */
    public static final String LOCATION = MyLocationEditor.class.getCanonicalName() + ".location";
    /**
     * When true, the delete menu item is shown; it defaults to false.
     */
    public static final String EDIT_MODE = MyLocationEditor.class.getCanonicalName() + ".editMode";
    /**
     * Menu item id checked in onOptionsItemSelected before the Up handling in DralaRaActivity.
     */
    private static final int DELETE_ID = 1;

    private Location location;
    private boolean editMode;
    /**
     * Opened and closed inside each background task rather than kept open.
     */
    private LocationsDataSource datasource;
    private ParallelAsyncTask<Void, Void, Boolean> saveTask;
    private ParallelAsyncTask<Void, Void, Boolean> deleteTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_location_editor);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setCustomTitle(actionBar);

        // Database
        datasource = new LocationsDataSource(this);

        // Parse and save params
        location = (Location) getIntent().getSerializableExtra(LOCATION);
        editMode = getIntent().getBooleanExtra(EDIT_MODE, false);

        // Init views
        final TextView locationView = (TextView) findViewById(R.id.my_location_editor_location);
        // Precondition: a Location extra is required, since it is used right away.
        locationView.setText(location.displayName(true, true, true));
        final TextView nameView = (TextView) findViewById(R.id.my_location_editor_name);
        nameView.setText(location.customName);

        final RadioButton defaultButton = (RadioButton) findViewById(R.id.my_location_editor_icon_default);
        // The default choice shows a station or stop icon depending on the Location subclass;
        // other locations keep the layout's drawable.
        if (location instanceof LocationStation) {
            defaultButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ci_station), null, null);
        } else if (location instanceof LocationStop) {
            defaultButton.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ci_stop), null, null);
        }
        final RadioGroup icons = (RadioGroup) findViewById(R.id.my_location_editor_icons);
        // HOME, FAMILY and WORK select their own button; null or any other type selects the
        // default.
        if (location.customType == CustomType.HOME) {
            icons.check(R.id.my_location_editor_icon_home);
        } else if (location.customType == CustomType.FAMILY) {
            icons.check(R.id.my_location_editor_icon_family);
        } else if (location.customType == CustomType.WORK) {
            icons.check(R.id.my_location_editor_icon_work);
        } else {
            icons.check(R.id.my_location_editor_icon_default);
        }

        // Save button listener
        Button ok = (Button) findViewById(R.id.my_location_editor_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get values from gui
                location.customName = nameView.getText().toString().trim();
                // A blank or whitespace-only name is stored as null, so screens such as
                // MyLocationDetail fall back to the built display name.
                if (location.customName.equals("")) {
                    location.customName = null;
                }
                // Choosing the default button sets customType to null, which clears any earlier
                // type.
                if (icons.getCheckedRadioButtonId() == R.id.my_location_editor_icon_home) {
                    location.customType = CustomType.HOME;
                } else if (icons.getCheckedRadioButtonId() == R.id.my_location_editor_icon_family) {
                    location.customType = CustomType.FAMILY;
                } else if (icons.getCheckedRadioButtonId() == R.id.my_location_editor_icon_work) {
                    location.customType = CustomType.WORK;
                } else {
                    location.customType = null;
                }

                // And store in database
                saveAndFinish(location);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Delete is only offered when an existing location is being edited.
        if (editMode) {
            menu.add(0, DELETE_ID, 0, R.string.global_delete)
                    .setIcon(R.drawable.delete)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @SuppressLint("NewApi")
    private void saveAndFinish(final Location location) {
        // Runs the save and the following sync off the UI thread. Any exception goes to the catch,
        // which closes the datasource and returns false, so the caller gets the failure toast.
        saveTask = new ParallelAsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    datasource.open();
                    if (!datasource.saveOrUpdate(location, true)) {
                        // Turns a false result from saveOrUpdate into the failure path.
                        throw new SQLException();
                    }
                    // Sync with server
                    SyncService.getInstance().sync(MyLocationEditor.this, false);
                    datasource.close();
                    return true;
                } catch (Exception e) {
                    datasource.close();
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean success) {
                // Success returns the updated location to the caller and closes the screen.
                if (success) {
                    Intent i = new Intent();
                    i.putExtra(MyLocationEditor.LOCATION, location);
                    setResult(RESULT_OK, i);
                    finish();
                } else {
                    Toast.makeText(MyLocationEditor.this, getResources().getString(R.string.error_save_location), Toast.LENGTH_SHORT).show();
                }
            }
        };
        saveTask.executeParallel();
    }

    private void deleteAndFinish() {
        deleteTask = new ParallelAsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    datasource.open();
                    // A false result from removeFavorite also ends in the catch and the failure
                    // toast.
                    if (!datasource.removeFavorite(location)) {
                        throw new SQLException();
                    }
                    datasource.close();
                    return true;
                } catch (Exception e) {
                    datasource.close();
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean success) {
                if (success) {
                    Intent i = new Intent();
                    // The cast picks the Serializable overload of putExtra for a null value; a
                    // null LOCATION tells the caller that the location was deleted.
                    i.putExtra(MyLocationEditor.LOCATION, (Serializable) null);
                    setResult(RESULT_OK, i);
                    finish();
                } else {
                    Toast.makeText(MyLocationEditor.this, getResources().getString(R.string.error_delete_location), Toast.LENGTH_SHORT).show();
                }
            }
        };
        deleteTask.executeParallel();
    }

    private void confirmDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.my_location_editor_delete_confirm))
                .setPositiveButton(getResources().getString(R.string.global_yes), new DialogInterface.OnClickListener() {
                    // Yes starts the background delete; No only dismisses the dialog.
                    public void onClick(DialogInterface dialog, int id) {
                        deleteAndFinish();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.global_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen asks any running save or delete to cancel, with interruption allowed.
        if (saveTask != null) {
            saveTask.cancel(true);
        }
        if (deleteTask != null) {
            deleteTask.cancel(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // Delete asks for confirmation first; every other item, including Up, goes to
            // DralaRaActivity.
            case DELETE_ID:
                confirmDelete();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

}
