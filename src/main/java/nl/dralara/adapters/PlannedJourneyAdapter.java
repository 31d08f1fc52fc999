/*
 * Shows saved planned journeys. Each row has an "origin - destination" title with the dash drawn
 * as an arrow, a day and time range, transfers, duration and one realtime status banner. Each call
 * compares the departure with the current time: a future departure gets a dark arrow and black
 * text, and a cancelled future journey also gets a replan button. That button restarts
 * StartupActivity with the journey's request. Even positions get the odd background colour, the
 * opposite of the alternatives list.
 */
package nl.dralara.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.dralara.DralaRaApplication;
import nl.dralara.R;
import nl.dralara.activities.StartupActivity;
import nl.dralara.fragments.Planner;
import nl.dralara.helpers.BackwardsCompatible;
import nl.dralara.models.Cancellations;
import nl.dralara.models.Delay;
import nl.dralara.models.Detour;
import nl.dralara.models.PlannedJourney;
import nl.dralara.models.RealtimeInfo;
import nl.dralara.views.DralaRaTextView;

/**
 * Main adapter in the planned route screen.
 *
 */
public class PlannedJourneyAdapter extends ArrayAdapter<PlannedJourney> {
	private int resource;
	
	public PlannedJourneyAdapter(Context context, int textViewResourceId, List<PlannedJourney> objects) {
		super(context, textViewResourceId, objects);
		resource = textViewResourceId; 
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout view;
		
		// Same wrapper scheme as the alternatives list: new rows are a LinearLayout holding the
		// inflated resource.
		if(convertView == null) {
			view = new LinearLayout(getContext());
			LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			inflater.inflate(resource, view, true);
		} else {
			view = (LinearLayout)convertView;
		}
		
		final PlannedJourney item = this.getItem(position);
		Resources res = getContext().getResources();
		
		View wrap = (LinearLayout)view.findViewById(R.id.planned_route_listitem_wrap);
		
		if(position % 2 == 0) {
			BackwardsCompatible.setBackground(wrap, res.getDrawable(R.color.list_item_background_odd));
		} else {
			BackwardsCompatible.setBackground(wrap, res.getDrawable(R.color.list_item_background_even));
		}
		
		String startText = item.request.from.displayName(true,true,false);
		String endText = item.request.to.displayName(true,true,false);
		
		Drawable d;
		// Departures exactly now or earlier count as past and get the grey arrow.
		if(item.journey.departure.getTime() > new Date().getTime()) {
			d = view.getResources().getDrawable(R.drawable.arrow_right_16_darkdarkgrey);
		} else {
			d = view.getResources().getDrawable(R.drawable.arrow_right_16_grey);
		}
		// ImageSpan draws the drawable within its bounds, so without them the arrow would have
		// zero size.
		d.setBounds(0,0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		ImageSpan imgSpan = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);

		// the arrow image replaces the dash between origin and destination
		SpannableString spanStr = new SpannableString(startText + " - " + endText);
		// The span covers only the dash. For "Utrecht - Gouda", startText has length 7, so it
		// covers index 8, the "-".
		spanStr.setSpan(imgSpan, startText.length() + 1, startText.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		
		TextView title = ((TextView) view.findViewById(R.id.planned_route_origin));
		// May be overridden to grey below when the journey is cancelled or fatally delayed.
		if(item.journey.departure.getTime() > new Date().getTime()) {
			title.setTextColor(res.getColorStateList(R.color.list_item_text_black));
		} else {
			title.setTextColor(res.getColorStateList(R.color.list_item_text_grey));
		}
		title.setText(spanStr);
		
		// All banners are hidden and the alarm text left-aligned first, so a recycled row shows
		// only the state chosen below.
		view.findViewById(R.id.planned_route_item_alarm_replan_wrap).setVisibility(View.GONE);
		view.findViewById(R.id.planned_route_item_alarm_content).setVisibility(View.GONE);
		view.findViewById(R.id.planned_route_detour).setVisibility(View.GONE);
		view.findViewById(R.id.planned_route_delays).setVisibility(View.GONE);
		((DralaRaTextView)view.findViewById(R.id.planned_route_item_alarm_text)).setGravity(Gravity.LEFT);
		
		RealtimeInfo info = item.journey.realtimeInfo;
		// Only one banner appears, in priority order: cancellation or fatal delay, then detour,
		// then any delay other than NONE.
		if(info.cancellations == Cancellations.CANCELLATIONS || info.delays == Delay.FATAL) {
			view.findViewById(R.id.planned_route_item_alarm_content).setVisibility(View.VISIBLE);
			title.setTextColor(res.getColorStateList(R.color.list_item_text_grey));
			
			// Replanning is offered only while the departure is still ahead; the alarm text is
			// then centred.
			if(item.journey.departure.getTime() > new Date().getTime()) {
				view.findViewById(R.id.planned_route_item_alarm_replan_wrap).setVisibility(View.VISIBLE);
				view.findViewById(R.id.planned_route_item_alarm_replan).setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(getContext(), StartupActivity.class);
						// The request travels under Planner.INTENT_REQUEST. CLEAR_TOP finishes
						// activities above an existing StartupActivity instead of stacking a new
						// one.
						intent.putExtra(Planner.INTENT_REQUEST, item.request);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						getContext().startActivity(intent);
					}
				});
				((DralaRaTextView)view.findViewById(R.id.planned_route_item_alarm_text)).setGravity(Gravity.CENTER);
			}
		} else if (item.journey.realtimeInfo.detour == Detour.DETOUR) {
			view.findViewById(R.id.planned_route_detour).setVisibility(View.VISIBLE);
		} else if (item.journey.realtimeInfo.delays != Delay.NONE) {
			view.findViewById(R.id.planned_route_delays).setVisibility(View.VISIBLE);
		}
		
		TextView dayTname = ((TextView) view.findViewById(R.id.planned_route_day_time));
		SimpleDateFormat dshortf = new SimpleDateFormat("HH:mm", Locale.US);
		
		// Times use Locale.US, giving e.g. " between 08:15 and 09:02" from the between and and
		// resources.
		String tmgStr = " "+res.getString(R.string.global_between)+" "+dshortf.format(item.journey.departure)+" "+res.getString(R.string.global_and)+" "+dshortf.format(item.journey.arrival);
		// Today's journeys get the today label. Others get a weekday, day and month in the app
		// locale.
		if(isSameDay(item.journey.departure, new Date())) {
			dayTname.setText(res.getString(R.string.selectdatetime_today)+tmgStr);
		} else {
			SimpleDateFormat df = new SimpleDateFormat("EEE dd MMMM", DralaRaApplication.getLocale());
			dayTname.setText(df.format(item.journey.departure)+tmgStr);
		}
		
		TextView transfer = ((TextView) view.findViewById(R.id.planned_route_transfer));
		transfer.setText(view.getResources().getString(R.string.advice_transfer) + " "+ item.journey.numberOfChanges+"x");
		TextView duration = ((TextView) view.findViewById(R.id.planned_route_duration));
		duration.setText(view.getResources().getString(R.string.advice_duration) + " " + item.journey.getDuration());
		
		return view;
	}
	
	/**
	 * Matches year, month and day of month in the default time zone; either date null yields
	 * false.
	 */
	private boolean isSameDay(Date date1, Date date2) {
		return date1 != null && date2 != null && date1.getYear() == date2.getYear() && date1.getMonth() == date2.getMonth() && date1.getDate() == date2.getDate();
		 
	}
}
