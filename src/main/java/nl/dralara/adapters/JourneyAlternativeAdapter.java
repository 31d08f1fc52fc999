/*
 * Renders each journey alternative as a row. The row shows planned departure and arrival as HH:mm,
 * a realtime time beside a struck-through planned time when they differ, the transfer count,
 * realtime duration, and warning or detour icons. New rows are a LinearLayout wrapping the
 * inflated resource, and recycled convertViews are cast back to LinearLayout. Each call resets
 * strike flags, icons and alpha, so recycled rows show only the current journey's state.
 */
package nl.dralara.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;

import nl.dralara.R;
import nl.dralara.helpers.BackwardsCompatible;
import nl.dralara.models.Cancellations;
import nl.dralara.models.Delay;
import nl.dralara.models.Detour;
import nl.dralara.models.Journey;

/**
 * List item top level views. Formats the text of a few list item types in the selected alternative screen.
 *
 */
public class JourneyAlternativeAdapter extends ArrayAdapter<Journey> {
	private int resource;
	
	public JourneyAlternativeAdapter(Context context, int textViewResourceId, List<Journey> objects) {
		super(context, textViewResourceId, objects);
		resource = textViewResourceId; 
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout view;
		
		// Wrapping the layout in a fresh LinearLayout guarantees that the cast of a recycled view
		// below succeeds for rows this adapter built.
		if(convertView == null) {
			view = new LinearLayout(getContext());
			LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(resource, view, true);
		} else {
			view = (LinearLayout)convertView;
		}
		
		Journey item = this.getItem(position);
		// A 24-hour pattern in the default locale, e.g. 14:05.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Resources res = getContext().getResources();
		
		View wrap = (LinearLayout)view.findViewById(R.id.journeyalternatives_listitem_wrap);
		
		// Even positions get the even background here.
		if(position % 2 == 0) {
			BackwardsCompatible.setBackground(wrap, res.getDrawable(R.color.list_item_background_even));
		} else {
			BackwardsCompatible.setBackground(wrap, res.getDrawable(R.color.list_item_background_odd));
		}
		
		TextView departure = ((TextView) view.findViewById(R.id.journeyalternatives_departure));
		TextView departureRealTime = ((TextView) view.findViewById(R.id.journeyalternatives_departure_realtime));
		
		// A missing planned departure leaves the field empty instead of failing on format.
		departure.setText(item.departure == null ? "" : formatter.format(item.departure.getTime()));
		// If realtime is absent or equal to planned, the strike is cleared and the realtime field
		// emptied. Otherwise 14:05 is struck and " 14:12" appears beside it.
		if(item.realtimeDeparture == null || item.realtimeDeparture.equals(item.departure) ) {
			departure.setPaintFlags(departure.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
			departureRealTime.setText("");
		} else {
			departure.setPaintFlags(departure.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			departureRealTime.setText(" "+formatter.format(item.realtimeDeparture.getTime()));
		}
		
		TextView arrival = ((TextView) view.findViewById(R.id.journeyalternatives_arrival));
		TextView arrivalRealTime = ((TextView) view.findViewById(R.id.journeyalternatives_arrival_realtime));
		arrival.setText(item.arrival == null ? "" : formatter.format(item.arrival.getTime()));
		if(item.realtimeArrival == null || item.realtimeArrival.equals(item.arrival) ) {
			arrival.setPaintFlags(arrival.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
			arrivalRealTime.setText("");
		} else {
			arrival.setPaintFlags(arrival.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			arrivalRealTime.setText(" "+formatter.format(item.realtimeArrival.getTime()));
		}
		
		TextView transfer = ((TextView) view.findViewById(R.id.journeyalternatives_transfer));
		// Rendered as the label, a space and the count with "x", e.g. label + " 2x".
		transfer.setText(res.getString(R.string.journeyalternatives_transfer) + " "+ item.numberOfChanges+"x");
		TextView duration = ((TextView) view.findViewById(R.id.journeyalternatives_duration));
		duration.setText(res.getString(R.string.journeyalternatives_duration) + " " + item.getRealtimeDuration());
		
		LinearLayout content = (LinearLayout)view.findViewById(R.id.journeyalternatives_wrap);
		ImageView detour = (ImageView)view.findViewById(R.id.journeyalternatives_detour);
		ImageView warning = (ImageView)view.findViewById(R.id.journeyalternatives_warning);
		
		// Icons are hidden and content made fully opaque before the checks, because a recycled row
		// may still be dimmed.
		detour.setVisibility(View.GONE);
		warning.setVisibility(View.GONE);
		BackwardsCompatible.setAlpha(content, 1);
		
		// A cancellation or fatal delay dims content to 35% alpha and shows the warning. The
		// detour icon appears only when neither applies, so a cancelled detoured journey shows
		// just the warning.
		if(item.realtimeInfo.cancellations == Cancellations.CANCELLATIONS || item.realtimeInfo.delays == Delay.FATAL) {
			BackwardsCompatible.setAlpha(content, 0.35f);
			warning.setVisibility(View.VISIBLE);
		} else if (item.realtimeInfo.detour == Detour.DETOUR) {
			detour.setVisibility(View.VISIBLE);
		}
		
		return view;
	}
}
