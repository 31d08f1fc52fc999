/*
 * Lets the user choose departure or arrival plus a day, hour and minute on three wheels, then
 * returns them to the caller as an activity result. Initial values come from the saved state after
 * recreation, otherwise from the intent extras, otherwise from the current time. The day wheel
 * lists each day of the application status date range through DayArrayAdapter, and the chosen
 * index is turned back into a date by adding it to the range start. Choose and Now both end in
 * selectDateFromCalendarAndClose, which sets RESULT_OK with the search type, a Calendar and a now
 * flag, logs the pick to Flurry and finishes.
 */
package nl.dralara.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.flurry.android.FlurryAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

import nl.dralara.FlurryEvents;
import nl.dralara.DralaRaApplication;
import nl.dralara.R;
import nl.dralara.models.AdviceRequest;

public class SelectDateTime extends SherlockActivity {
	/**
	 * Input extra keys: the search type as an AdviceRequest.SearchType, and a Calendar giving the
	 * initial day and time.
	 */
	public static final String	EXTRA_SEARCH_TYPE	= "extraSearchType";
	public static final String	EXTRA_DATE_TIME		= "extraDateTime";

	/**
	 * Result extra keys written by selectDateFromCalendarAndClose.
	 */
	public static final String	SEARCHTYPE			= "nl.dralara.searchtype";
	public static final String	DATE_TIME			= "nl.dralara.datetime";
	public static final String	NOW				= "nl.dralara.now";

	private ToggleButton		arrivalButton;
	private ToggleButton		departureButton;
	/**
	 * Not saved in the bundle, so every new instance, including one recreated from saved state,
	 * clicks departure once in its first onResume.
	 */
	private boolean				searchTypeSelected;

	@Override
	public void onResume() {
		// Departure is selected on the first resume after onCreate. The arrival clicks posted in
		// onCreate run after this, so a saved or requested arrival still wins.
		super.onResume();
		departureButton = (ToggleButton) findViewById(R.id.departure);
		if (!searchTypeSelected) {
			searchTypeSelected = true;
			departureButton.performClick();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectdatetime);

		ActionBar actionBar = getSupportActionBar();
		actionBar.hide();

		// Read layout for searchtype
		arrivalButton = (ToggleButton) findViewById(R.id.arrival);
		departureButton = (ToggleButton) findViewById(R.id.departure);

		arrivalButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each toggle's click forces itself checked and the other unchecked, so the two
				// behave as one choice rather than flipping independently.
				arrivalButton.setChecked(true);
				departureButton.setChecked(false);
				arrivalButton.setTextColor(getResources().getColor(R.color.White));
				departureButton.setTextColor(getResources().getColor(R.color.DarkDarkGrey));
			}
		});

		departureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				departureButton.setChecked(true);
				arrivalButton.setChecked(false);
				departureButton.setTextColor(getResources().getColor(R.color.White));
				arrivalButton.setTextColor(getResources().getColor(R.color.DarkDarkGrey));
			}
		});

		// When restoring from saved state, the saved arrival flag is used and the intent's search
		// type is ignored.
		if (savedInstanceState != null) {
			if (savedInstanceState.getBoolean("searchArrival")) {
				arrivalButton.post(new Runnable() {
					@Override
					public void run() {
						arrivalButton.performClick();
					}
				});
			}
		}
		else {
			Object stype = getIntent().getSerializableExtra(EXTRA_SEARCH_TYPE);
			// Compares the enum constant by identity; any other value, including a missing extra,
			// keeps the departure default.
			if (stype == AdviceRequest.SearchType.ARRIVAL) {
				arrivalButton.post(new Runnable() {
					@Override
					public void run() {
						arrivalButton.performClick();
					}
				});
			}
		}

		// Default date/time from the intent, or now
		Calendar defaultDateTime = (Calendar) getIntent().getSerializableExtra(EXTRA_DATE_TIME);
		if (defaultDateTime == null)
			defaultDateTime = Calendar.getInstance();

		// Hours
		final WheelView hours = (WheelView) findViewById(R.id.hour);
		// Each wheel index equals its hour, from 0 to 23, so HOUR_OF_DAY is set directly here and
		// read back unchanged in the result.
		NumericWheelAdapter adapter = new NumericWheelAdapter(this, 0, 23);
		adapter.setItemResource(R.layout.selectdatetime_time);
		adapter.setItemTextResource(R.id.text);
		hours.setViewAdapter(adapter);
		if (savedInstanceState != null)
			hours.setCurrentItem(savedInstanceState.getInt("hour"));
		else
			hours.setCurrentItem(defaultDateTime.get(Calendar.HOUR_OF_DAY));

		// Minutes
		final WheelView mins = (WheelView) findViewById(R.id.mins);
		// Minutes are zero-padded, so 5 shows as 05, and the cyclic wheel wraps from 59 to 0.
		adapter = new NumericWheelAdapter(this, 0, 59, "%02d");
		adapter.setItemResource(R.layout.selectdatetime_time);
		adapter.setItemTextResource(R.id.text);
		mins.setViewAdapter(adapter);
		mins.setCyclic(true);
		if (savedInstanceState != null)
			mins.setCurrentItem(savedInstanceState.getInt("min"));
		else
			mins.setCurrentItem(defaultDateTime.get(Calendar.MINUTE));

		// Days
		final WheelView day = (WheelView) findViewById(R.id.day);
		final DayArrayAdapter dayAdapter = new DayArrayAdapter(SelectDateTime.this);
		day.setViewAdapter(dayAdapter);

		if (savedInstanceState != null)
			day.setCurrentItem(savedInstanceState.getInt("day"));
		else
			day.setCurrentItem(dayAdapter.getIndex(defaultDateTime));

		Button chooseButton = (Button) findViewById(R.id.choose);
		chooseButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectDateFromCalendarAndClose(dayAdapter, hours, mins, day, false);
			}
		});

		Button nowButton = (Button) findViewById(R.id.now);
		nowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar c = Calendar.getInstance();

				// The wheels are set without animation and then read back at once in
				// selectDateFromCalendarAndClose; the result carries isNow as true.
				hours.setCurrentItem(c.get(Calendar.HOUR_OF_DAY), false);
				mins.setCurrentItem(c.get(Calendar.MINUTE), false);
				day.setCurrentItem(dayAdapter.todayIndex, false);
				selectDateFromCalendarAndClose(dayAdapter, hours, mins, day, true);
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Only the arrival flag and the three wheel positions are saved, under the keys onCreate
		// reads back.
		boolean arrival = ((ToggleButton) findViewById(R.id.arrival)).isChecked();
		outState.putBoolean("searchArrival", arrival);
		outState.putInt("day", ((WheelView) findViewById(R.id.day)).getCurrentItem());
		outState.putInt("hour", ((WheelView) findViewById(R.id.hour)).getCurrentItem());
		outState.putInt("min", ((WheelView) findViewById(R.id.mins)).getCurrentItem());
	}

	private void selectDateFromCalendarAndClose(DayArrayAdapter dayAdapter, final WheelView hours, final WheelView mins, final WheelView day, boolean isNow) {
		// Stays departure if neither toggle is checked.
		AdviceRequest.SearchType type = AdviceRequest.SearchType.DEPARTURE;
		if (arrivalButton.isChecked()) {
			type = AdviceRequest.SearchType.ARRIVAL;
		}
		else if (departureButton.isChecked()) {
			type = AdviceRequest.SearchType.DEPARTURE;
		}

		int hour = hours.getCurrentItem();
		int min = mins.getCurrentItem();
		int d = day.getCurrentItem();

		// The day index is added to dayAdapter.rangeFrom, and then hour and minute replace its
		// time of day. For example, index 2 with 14 and 5 gives the range start's date plus two
		// days at 14:05, keeping the start's seconds.
		Calendar c = dayAdapter.rangeFrom;
		c.add(Calendar.DATE, d);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, min);

		Intent i = new Intent();
		i.putExtra(SEARCHTYPE, type);
		i.putExtra(DATE_TIME, c);
		i.putExtra(NOW, isNow);

		FlurryAgent.logEvent("pickdate", FlurryEvents.datePickToMap(type, c, isNow));
		setResult(RESULT_OK, i);
		finish();
	}

	/**
	 * Counts one-day steps from start until the date is no longer before end, so a partial day
	 * counts as a whole one. Example: from 1 March 00:00 to 3 March 10:00, the steps reach 2 March
	 * and 3 March 00:00, both before end, then 4 March, which is not, so it returns 3. It returns
	 * 0 when end is not after start.
	 */
	private static long daysBetween(Calendar start, Calendar end) {
		long daysBetween = 0;

		Calendar date = (Calendar) start.clone();
		while (date.before(end)) {
			date.add(Calendar.DAY_OF_MONTH, 1);
			daysBetween++;
		}

		return daysBetween;
	}

	/**
	 * Day adapter
	 */
	private class DayArrayAdapter extends AbstractWheelTextAdapter {
		/**
		 * The number of days from rangeFrom to rangeTo as counted by daysBetween; getItemsCount
		 * adds one so both ends of the range appear.
		 */
		private int		numOfDays;
		/**
		 * The item shown with the today label instead of a weekday and date. With rangeFrom at
		 * midnight and now at noon two days later, daysBetween returns 3, so this is 2, the item
		 * dated rangeFrom plus two days.
		 */
		private int		todayIndex;
		private Calendar	rangeFrom;
		private Calendar	rangeTo;

		protected DayArrayAdapter(Context context) {
			super(context, R.layout.selectdatetime_daymonth, 0);

			DralaRaApplication app = (DralaRaApplication) getApplicationContext();

			this.rangeFrom = Calendar.getInstance();
			// The cast requires the application context to be a DralaRaApplication whose status
			// has a date range when this screen opens.
			this.rangeFrom.setTime(app.getStatus().dateRange.from);
			this.rangeTo = Calendar.getInstance();
			this.rangeTo.setTime(app.getStatus().dateRange.to);

			this.numOfDays = (int) daysBetween(rangeFrom, rangeTo);
			this.todayIndex = (int) daysBetween(this.rangeFrom, Calendar.getInstance()) - 1;
			setItemTextResource(R.id.time2_monthday);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// Each item's date is rangeFrom plus index days, computed on a clone so the range
			// start itself is not moved.
			Calendar newCalendar = (Calendar) rangeFrom.clone();
			newCalendar.add(Calendar.DATE, index);

			View view = super.getItem(index, cachedView, parent);

			TextView weekday = (TextView) view.findViewById(R.id.time2_weekday);
			if (todayIndex == index) {
				weekday.setText("");
			}
			else {
				// SimpleDateFormat uses the default locale: EEE gives the short weekday name and d
				// MMMM gives the day with the full month name.
				DateFormat format = new SimpleDateFormat("EEE");
				weekday.setText(format.format(newCalendar.getTime()));
			}

			TextView monthdate = (TextView) view.findViewById(R.id.time2_monthday);

			if (todayIndex == index) {
				monthdate.setText(R.string.selectdatetime_today);
			}

			else {
				DateFormat format = new SimpleDateFormat("d MMMM");
				monthdate.setText(format.format(newCalendar.getTime()));
			}

			return view;
		}

		@Override
		public int getItemsCount() {
			return numOfDays + 1;
		}

		@Override
		protected CharSequence getItemText(int index) {
			// getItem sets both visible texts itself after the base call, so this text is not what
			// the wheel shows.
			return "";
		}

		public int getIndex(Calendar calendar) {
			// Maps a calendar to a wheel index with the same daysBetween-minus-one rule used for
			// todayIndex.
			return (int) daysBetween(rangeFrom, calendar) - 1;
		}
	}
}
