/*
 * Lists every stored location row as plain text, one labelled block per row, for a developer view.
 * It opens the data source, walks the cursor from getAll, then closes the cursor before the data
 * source.
 */
package nl.dralara.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import nl.dralara.R;
import nl.dralara.database.LocationsDataSource;

public class DBBrowser extends DralaRaActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.database_browser);
		
		TextView textView = (TextView)findViewById(R.id.database_browser_text);
		StringBuilder res = new StringBuilder("Locations:\n\n");
		
		LocationsDataSource locationsDataSource = new LocationsDataSource(this);
		locationsDataSource.open();
		// Columns are read by position, so this depends on the column order returned by getAll.
		Cursor cursor = locationsDataSource.getAll();
		while (cursor.moveToNext())
		{
			String id = "ID \t" + cursor.getString(0);
			String location = "LOC \t" + cursor.getString(1);
			String isfavorite = "FAV \t" + cursor.getString(2);
			String state = "STA \t" + String.valueOf(cursor.getLong(4));
			String hash = "HASH \t" + cursor.getString(5);
			res.append(id + "\n" + location + "\n" + isfavorite + "\n" + state + "\n" + hash + "\n\n\n");
		}
		
		textView.setText(res);
		// The cursor is closed before the data source that produced it.
		cursor.close();
		locationsDataSource.close();
	}
}
