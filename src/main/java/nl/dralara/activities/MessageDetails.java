/*
 * Provides a base screen for message details. onCreate sets the layout and up navigation, looks up
 * the title, subtitle and row container, and starts an empty infoRows list. Subclasses fill
 * infoRows and then call addRowsToWrapper to render one header/detail row per entry.
 */
package nl.dralara.activities;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;

import java.util.ArrayList;
import java.util.List;

import nl.dralara.R;

/**
 * Abstract class for Messages, Message pages will extend this class
 */
public abstract class MessageDetails extends DralaRaActivity
{
	
	/**
	 * Info row with two parameters, a header and detail
	 */
	protected class InfoRow
	{
		public InfoRow()
		{
		}
		
		public InfoRow(String header, String detail)
		{
			this.header = header;
			this.detail = detail;
		}
		
		/**
		 * Both fields are public, so subclasses can set them directly or through the two-argument
		 * constructor.
		 */
		public String header;
		public String detail;
	}
	
	protected ViewGroup wrapper;
	protected TextView title;
	protected TextView subTitle;
	protected List<InfoRow> infoRows;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.message_details);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		setCustomTitle(actionBar);
		
		wrapper = (ViewGroup) findViewById(R.id.message_details_wrapper);
		title = (TextView) findViewById(R.id.message_details_title);
		subTitle = (TextView) findViewById(R.id.message_details_subtitle);		
		
		// Starts empty on each create; subclasses append rows to it before rendering.
		infoRows = new ArrayList<MessageDetails.InfoRow>();
	}
	
	/**
	 * Appends one inflated row per InfoRow in list order; the wrapper is not cleared first, so
	 * calling this twice adds every row twice.
	 */
	protected void addRowsToWrapper()
	{
		for (int i = 0; i < infoRows.size(); i++)
		{
			// Rows alternate backgrounds by index: even rows (0, 2, 4) are white and odd rows are
			// transparent.
			LinearLayout row = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.message_details_row, null);
			TextView header = (TextView) row.findViewById(R.id.message_details_row_title);
			header.setText(infoRows.get(i).header);
			TextView detail = (TextView) row.findViewById(R.id.message_details_row_textdetail);
			detail.setText(infoRows.get(i).detail);
			// LinkMovementMethod makes links in the detail text clickable.
			detail.setMovementMethod(LinkMovementMethod.getInstance());
			
			// Set alternate background
			if (i % 2 == 0)
				row.setBackgroundColor(this.getResources().getColor(R.color.White));
			else
				row.setBackgroundColor(this.getResources().getColor(R.color.Transparent));
			
			wrapper.addView(row);
		}
	}
}
