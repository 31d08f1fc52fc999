/*
 * Fills one list row per departure at a stop. It shows the scheduled time, which is struck through
 * next to a realtime text unless the departure is on time or cancelled. It adds an alarm banner
 * for cancelled or departed services, a remark warning, and header lines that differ between
 * trains and other modes. getView reuses convertView when one is given, so every view it toggles
 * is set explicitly in both branches; otherwise a recycled row would keep an earlier row's state.
 * colorBackground alternates row colours by position parity.
 */
package nl.dralara.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import nl.dralara.R;
import nl.dralara.helpers.BackwardsCompatible;
import nl.dralara.models.Departure;
import nl.dralara.models.DepartureState;
import nl.dralara.models.Location;

/**
 * Miscellaneous adapter for usage when viewing the details of a stop.
 *
 */

public class DepartureDetailsAdapter extends ArrayAdapter<Departure> {
	/**
	 * Layout id inflated for new rows; the same id is handed to ArrayAdapter.
	 */
	private int resource;
	
	public DepartureDetailsAdapter(Context context, int textViewResourceId, List<Departure> objects, Location location) {
		super(context, textViewResourceId, objects);
		resource = textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Departure dep = getItem(position);
		
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v;
		
		// A new row is inflated without a parent; a recycled row still carries the previous
		// departure's flags, colours and visibility.
		if(convertView==null) {
			v = inflater.inflate(resource, null);
		} else {
			v = convertView;
		}
		
		Resources res = getContext().getResources();
		// Parity picks the colour, e.g. position 3 gives 3 % 2 == 1, so the odd background.
		colorBackground(v.findViewById(R.id.location_listitem), position % 2 == 1);
		TextView departureBeginTime = ((TextView)v.findViewById(R.id.departure_details_item_begintime));
		departureBeginTime.setText(dep.time);
		
		TextView departureDelay = ((TextView)v.findViewById(R.id.departure_details_item_delay));
		// Only OnTime and Cancelled show the plain scheduled time; every other state, Left
		// included, strikes it through and shows realtimeTextAsTime beside it.
		if(dep.realtimeState == DepartureState.OnTime || dep.realtimeState == DepartureState.Cancelled) {
			// Clearing the flag matters because a recycled view may still be struck through from a
			// delayed row.
			departureBeginTime.setPaintFlags(departureBeginTime.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
			departureDelay.setVisibility(View.GONE);
		} else {
			departureBeginTime.setPaintFlags(departureBeginTime.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			departureDelay.setText(dep.realtimeTextAsTime());
			departureDelay.setVisibility(View.VISIBLE);
		}
		
		LinearLayout alarmContent = (LinearLayout)v.findViewById(R.id.departure_details_item_alarm_content);
		TextView alarmText = (TextView)v.findViewById(R.id.departure_details_item_alarm_text);
		// The banner text is built from two string resources around the lowercased mode name, e.g.
		// firstpart + " bus " + secondpart when mode.name is "Bus".
		if(dep.realtimeState == DepartureState.Cancelled) {
			alarmContent.setVisibility(View.VISIBLE);
			String text = res.getString(R.string.departure_details_alarm_canceled_firstpart)+" "+dep.mode.name.toLowerCase(Locale.US)+" "+res.getString(R.string.departure_details_alarm_canceled_secondpart);
			alarmText.setText(text);
		} else if (dep.realtimeState == DepartureState.Left) {
			alarmContent.setVisibility(View.VISIBLE);
			String text = res.getString(R.string.departure_details_alarm_left_firstpart)+" "+dep.mode.name.toLowerCase(Locale.US)+" "+res.getString(R.string.departure_details_alarm_left_secondpart);
			alarmText.setText(text);
		} else {
			alarmContent.setVisibility(View.GONE);
		}
		
		LinearLayout warningContent = (LinearLayout)v.findViewById(R.id.departure_details_item_warning_content);
		TextView warningText = (TextView)v.findViewById(R.id.departure_details_item_warning_text);
		// The remark warning is hidden for cancelled departures and for a null or empty remark.
		if(dep.realtimeState != DepartureState.Cancelled && dep.remark != null && !dep.remark.equals("")) {
			warningContent.setVisibility(View.VISIBLE);
			warningText.setText(res.getString(R.string.advice_warning)+" "+dep.remark);
		} else {
			warningContent.setVisibility(View.GONE);
		}
		
		TextView headerText = ((TextView)v.findViewById(R.id.departure_details_item_header_text));
		TextView subHeaderText = ((TextView)v.findViewById(R.id.departure_details_item_sub_header_text));
		TextView stepinName = ((TextView)v.findViewById(R.id.departure_details_item_step_in_name));
		TextView typeName = ((TextView)v.findViewById(R.id.departure_details_item_type_name));
		
		// Both are hidden first, so only the mode branch below can show them again.
		stepinName.setVisibility(View.GONE);
		typeName.setVisibility(View.GONE);
		
		// Trains use the destination as header and "via" plus viaNames as subheader, or the
		// destination again when viaNames is empty. They show a track only for a non-empty
		// platform. Other modes show mode name plus service, and a platform label whenever
		// platform is non-null, even if it is empty.
		if("train".equals(dep.mode.type)) {
			headerText.setText(dep.destinationName);
			
			if(dep.viaNames != null && !dep.viaNames.equals(""))
				subHeaderText.setText(res.getString(R.string.global_via).toLowerCase(Locale.US) + " " + dep.viaNames);
			else
				subHeaderText.setText(dep.destinationName);
			
			if(dep.platform != null && !dep.platform.equals("")) {
				stepinName.setText(res.getString(R.string.global_track)+" "+dep.platform);
				stepinName.setVisibility(View.VISIBLE);
			} else {
				stepinName.setVisibility(View.GONE);
			}
			typeName.setText(dep.mode.name);
			typeName.setVisibility(View.VISIBLE);
		} else {
			headerText.setText(dep.mode.name + (dep.service == null ? "" : " "+dep.service));
			subHeaderText.setText(dep.destinationName);
			if(dep.platform != null) {
				stepinName.setText(res.getString(R.string.global_bus_platform)+" "+dep.platform);
				stepinName.setVisibility(View.VISIBLE);
			} else {
				stepinName.setVisibility(View.GONE);
			}
			typeName.setVisibility(View.GONE);
		}
		
		
		// Black is set explicitly so a recycled row does not keep the orange of a changed
		// platform.
		if(dep.platformChanged) {
			stepinName.setTextColor(res.getColor(R.color.Orange));
		} else {
			stepinName.setTextColor(res.getColor(R.color.Black));
		}
		
		return v;
	}
	
	/**
	 * Odd rows get list_item_background_odd, even rows list_item_background_even.
	 */
	public void colorBackground(View listItem, boolean odd) {
		Drawable d;
		if(odd) {
			d = getContext().getResources().getDrawable(R.color.list_item_background_odd);
		} else {
			d = getContext().getResources().getDrawable(R.color.list_item_background_even);
		}
		BackwardsCompatible.setBackground(listItem, d);
	}

}
