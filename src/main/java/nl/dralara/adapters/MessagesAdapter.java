/*
 * Lists disturbance messages with at most one advert row among them. While an advert position is
 * set and attemptAdDisplay holds, getCount reports one extra row. getItem then returns null at the
 * advert slot and shifts later positions back by one, so the backing list is still read in order.
 * getView turns a null item into the single shared advert view. The advert callback stores its
 * success in attemptAdDisplay; on failure the extra row disappears from the count and
 * notifyDataSetChanged re-lays the list. dispose releases the handle returned by the ad request.
 */
package nl.dralara.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import nl.dralara.Disposable;
import nl.dralara.R;
import nl.dralara.helpers.BackwardsCompatible;
import nl.dralara.models.Disturbance;
import nl.dralara.views.AdView;
import nl.dralara.views.ads.DFPProvider;
import nl.dralara.views.ads.Provider;
import nl.dralara.views.ads.SASProvider;

/**
 * Main messages adapter. Contains the code and logic to add an advertising
 * block at the given row.
 *
 */
public class MessagesAdapter extends ArrayAdapter<Disturbance> {
	private int resource;
	/**
	 * The one advert row, built on the first request for the ad slot and returned unchanged
	 * afterwards.
	 */
	private View _adView;
	private Disposable _adViewDisposable;
	private boolean isAdvertVisible = false;
	/**
	 * Starts true only when an advert position is given; the ad callback overwrites it. While
	 * false, getCount and getCurrentAdPosition behave as if no advert existed.
	 */
	private boolean attemptAdDisplay = true;

	private final LayoutInflater inflater;
	private Integer intendedAdvertPosition;
	private final Activity context;

	public MessagesAdapter(Context context, int textViewResourceId,
			List<Disturbance> objects, Integer advertPosistion) {
		super(context, textViewResourceId, objects);
		resource = textViewResourceId;

		// First Advert enabled when advertposition is not null.
		this.intendedAdvertPosition = advertPosistion;
		attemptAdDisplay = intendedAdvertPosition != null;

		// The context must be an Activity, or this cast throws ClassCastException.
		this.context = (Activity) context;
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Clamps the advert to the last row, because getCount already includes it. With 3 messages the
	 * count is 4, so an intended position of 10 gives min(10, 3) = 3. Returns -1 when no advert is
	 * shown.
	 */
	private int getCurrentAdPosition() {
		int currentAdPosition = -1;
		if (this.intendedAdvertPosition != null && attemptAdDisplay) {
			currentAdPosition = Math.min(this.intendedAdvertPosition,
					this.getCount() - 1);
		}
		return currentAdPosition;
	}

	@Override
	public int getCount() {
		int count = super.getCount();
		if (intendedAdvertPosition != null && attemptAdDisplay) {
			count++;
		}
		return count;
	}

	@Override
	public Disturbance getItem(int position) {
		Disturbance d;
		// Positions at or past the count return null, which getView also treats as the advert
		// slot.
		if (position >= this.getCount()) {
			d = null;
		} else {
			Log.i("messageAdapter", "getItem, " + position + ", adpos == "
					+ this.getCurrentAdPosition());
			if (position == this.getCurrentAdPosition()) {
				d = null;
				Log.i("messageAdapter",
						"getItem position == adPos == " + position);
			} else if (position > this.getCurrentAdPosition() && this.getCurrentAdPosition() >= 0) {
				d = super.getItem(position - 1);
				Log.i("messageAdapter", "getItem position == position - 1 == "
						+ (position - 1));
			} else {
				d = super.getItem(position);
				Log.i("messageAdapter", "getItem position == position == "
						+ position);
			}
		}
		return d;
	}
	
	/**
	 * Only records the flag; the count and item mapping depend on attemptAdDisplay instead.
	 */
	public void showAd(boolean attemptAdDisplay) {
		this.isAdvertVisible = attemptAdDisplay;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Disturbance c = getItem(position);

		View v = null;
		Resources res = getContext().getResources();

		if (c == null) {
			// no message and an advert position selected, display an advert in
			// this position
			v = getAdView(position);
			colorBackground(v, position % 2 == 1);
		} else {
			if (convertView != null) {
				Log.i("item-id", convertView.getId() + "");
			}

			// A recycled view whose id is empty_listitem is replaced by a freshly inflated message
			// row rather than filled.
			if (convertView == null
					|| convertView.getId() == R.id.empty_listitem) {
				v = inflater.inflate(resource, null);
			} else {
				v = convertView;
			}

			colorBackground(v.findViewById(R.id.messages_listitem_wrap),
					position % 2 == 1);

			TextView tv = ((TextView) v.findViewById(R.id.messages_listitem_title));
			tv.setText(c.title);

			tv = ((TextView) v.findViewById(R.id.messages_listitem_midtitle));
			// Effect and measure are joined with " - ", then only the first character is kept
			// upper case, e.g. "DELAYS - Extra time" becomes "Delays - extra time". The line is
			// hidden when both are null.
			String midTitle = "";
			if (c.effect != null) {
				midTitle += c.effect;
			}
			if (c.effect != null && c.measure != null) {
				midTitle += " - ";
			}
			if (c.measure != null) {
				midTitle += c.measure;
			}
			if (midTitle.length() != 0) {
				midTitle = midTitle.substring(0, 1).toUpperCase(Locale.US)
						+ midTitle.substring(1).toLowerCase(Locale.US);
				tv.setText(midTitle);
				tv.setVisibility(View.VISIBLE);
			} else {
				tv.setVisibility(View.GONE);
			}

			// Formatted in the default locale, so month names follow the device language.
			DateFormat formatterdate = new SimpleDateFormat("dd MMMM HH:mm");
			tv = ((TextView) v.findViewById(R.id.messages_listitem_subtitle));

			String start = "";
			if (c.startDateTime != null) {
				start = formatterdate.format(c.startDateTime);
			}

			String end = "";
			if (c.endDateTime != null) {
				end = formatterdate.format(c.endDateTime);
			}

			// The subtitle resource is a format string that receives start and end, each empty
			// when its date is null.
			tv.setText(String.format(res
					.getString(R.string.messages_listitem_subtitle), start,
					end));
		}

		return v;
	}

	/**
	 * Only the first call builds the advert, so the position of that first call alone fixes the
	 * SAS arguments; later positions are ignored.
	 */
	private View getAdView(final int position) {
		if (_adView == null) {
			final LinearLayout item = (LinearLayout) inflater.inflate(
					R.layout.empty_listitem, null);
			AdView ad = new AdView(context, item, new AdView.Callback() {
				@Override
				public void call(boolean success, int height,
						@Nullable View adView) {
					MessagesAdapter.this.attemptAdDisplay = success;
					MessagesAdapter.this.isAdvertVisible = success;

					// Once the ad answers, the placeholder wraps its content and is shown only on
					// success.
					item.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
					item.setVisibility(success ? View.VISIBLE : View.GONE);
					item.requestLayout();

					// Without this refresh the list would keep counting an advert row that can no
					// longer be filled.
					if (!success)
						MessagesAdapter.this.notifyDataSetChanged();
				}
			});

			_adViewDisposable = ad.show(new Provider(3,
					"YOUR_PROVIDER_APP_ID"),
					new SASProvider("YOUR_SAS_SITE_ID", position == 0,
							position == 0 ? 35309 : 35327),
					new DFPProvider(R.string.ad_unit_id_wijzigingen));
			this._adView = item;
		}
		return _adView;
	}

	public void colorBackground(View listItem, boolean odd) {
		Drawable d;
		if (odd) {
			d = getContext().getResources().getDrawable(
					R.color.list_item_background_odd);
		} else {
			d = getContext().getResources().getDrawable(
					R.color.list_item_background_even);
		}
		BackwardsCompatible.setBackground(listItem, d);
	}

	/**
	 * Releases the ad request only if one was started.
	 */
	public void dispose() {
		if (_adViewDisposable != null)
			_adViewDisposable.dispose();
	}
}
