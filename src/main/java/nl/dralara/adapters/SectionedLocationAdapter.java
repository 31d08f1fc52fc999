/*
 * Backs an expandable list whose groups are named sections of locations, mixed with advert groups
 * that have no children. Callers add groups with addGroup or addAd and then fill in the public
 * fields of each returned Section. The list reads those fields through getGroupView and
 * getChildView whenever it draws. A header row shows the section name, a spinner, an empty message
 * and an error line with a retry button. A child row shows an icon, name, type, context and,
 * optionally, the distance from currentLocation. Each advert group gets one view, which is built
 * on first draw, cached in _adViews and tracked so that clear() can dispose its load.
 */
package nl.dralara.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nl.dralara.Disposable;
import nl.dralara.R;
import nl.dralara.helpers.BackwardsCompatible;
import nl.dralara.models.Location;
import nl.dralara.models.LocationContacts;
import nl.dralara.models.LocationLatLongCurrent;
import nl.dralara.views.AdView;
import nl.dralara.views.ads.DFPProvider;
import nl.dralara.views.ads.Provider;
import nl.dralara.views.ads.SASProvider;

public class SectionedLocationAdapter extends BaseExpandableListAdapter {

	private Context _context;
	/**
	 * Groups appear in list order, and a group position is used directly as an index into this
	 * list.
	 */
	private List<Section> _groups = new ArrayList<Section>();
	/**
	 * Holds one handle for each advert load started in getAdView; these handles are released only
	 * by clear().
	 */
	private List<Disposable> _disposables = new ArrayList<>();
	private LayoutInflater _inflater;
	/**
	 * Keyed by the section object itself. Section does not override equals or hashCode, so two
	 * AdSections never share an entry.
	 */
	private HashMap<AdSection, View> _adViews = new HashMap<>();
	/**
	 * Read whenever a section has showDistance set. Its latLong must be set by then, because both
	 * child-row branches dereference it without a null check.
	 */
	public LocationLatLongCurrent currentLocation;
	/**
	 * When true, the first child of the first group is drawn as a large blue station row.
	 */
	public boolean highlightFirst = false;

	/**
	 * Mutable state for one group. Its fields are read at each redraw, so a change appears only
	 * once the list redraws. Setting show to false hides the header and reports zero children.
	 * showSpinner starts true, so the spinner shows until a caller turns it off.
	 */
	public class Section {
		public String name;
		public List<Location> locations = new ArrayList<Location>();
		public boolean show = true;
		public boolean showSpinner = true;
		public boolean showDistance = false;
		public String errorMessage;
		public View.OnClickListener onRetry;
		public String retryTextOverride;
		public String emptyMessage;

		Section(String name) {
			this.name = name;
		}
	}

	/**
	 * Marks an advert group: it never has children, its rows cannot be selected, and getGroupView
	 * draws it through getAdView instead of the header layout.
	 */
	public class AdSection extends Section {
		AdSection() {
			super("Ad");
			this.showSpinner = false;
		}
	}

	public SectionedLocationAdapter(Context context) {
		_context = context;
		_inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Appends the group, so sections appear in call order. The returned Section is the same object
	 * the adapter reads later.
	 */
	public Section addGroup(String name) {
		Section section = new Section(name);
		_groups.add(section);
		return section;
	}

	public Section addAd() {
		Section section = new AdSection();
		_groups.add(section);
		return section;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Only advert sections block selection, and their child count is already zero.
		return !(getGroup(groupPosition) instanceof AdSection);
	}

	@Override
	public Location getChild(int groupPosition, int childPosition) {
		// An out-of-range position gives null instead of throwing, and getChildView turns that
		// null into an empty Location.
		return _groups.size() > groupPosition && _groups.get(groupPosition).locations.size() > childPosition
				? _groups.get(groupPosition).locations.get(childPosition) : null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		Section section = _groups.get(groupPosition);
		// A hidden section reports zero children even when its list holds locations, so its rows
		// collapse along with the header.
		return section instanceof AdSection || !section.show ? 0 : section.locations.size();
	}

	/**
	 * Returns every descendant depth-first, not only direct children. A view that is not a
	 * ViewGroup fails the cast and yields an empty list.
	 */
	private List<View> getAllChildren(View v) {
		List<View> children = new ArrayList<View>();
		ViewGroup vg;
		try { vg = (ViewGroup)v; }
		catch (ClassCastException e) { return children; }
		for (int i = 0; i < vg.getChildCount(); i++) {
			View child = vg.getChildAt(i);
			children.add(child);
			children.addAll(getAllChildren(child));
		}
		return children;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Rows are recycled, so each branch below must reset every widget it touches. Any setting
		// one branch skips keeps the value from the previous row drawn into this view.
		if (convertView == null) {
			convertView = _inflater.inflate(R.layout.sectionedlocation_item, null);
		}

		Location location = getChild(groupPosition, childPosition);
		Section section = getGroup(groupPosition);
		if (location == null) {
			location = new Location();
		}

		ImageView locationIconImageView = (ImageView) convertView.findViewById(R.id.sectionedlocation_item_icon);
		TextView locationNameTextView = (TextView) convertView.findViewById(R.id.sectionedlocation_item_title);
		LinearLayout secondLine = (LinearLayout) convertView.findViewById(R.id.sectionedlocation_item_second_line);
		TextView locationTypeTextView = (TextView) convertView.findViewById(R.id.sectionedlocation_item_type);
		ImageView contextSeperatorImageView = (ImageView) convertView.findViewById(R.id.sectionedlocation_item_context_separator);
		TextView locationContextTextView = (TextView) convertView.findViewById(R.id.sectionedlocation_item_context);
		ImageView distanceSeperatorImageView = (ImageView) convertView.findViewById(R.id.sectionedlocation_item_distance_separator);
		TextView distanceTextView = (TextView) convertView.findViewById(R.id.sectionedlocation_item_distance);

		// The highlighted row uses a fixed station icon. Its title is HTML-formatted so the
		// station label and the name sit on two lines.
		if (this.highlightFirst && groupPosition == 0 && childPosition == 0) {
			BackwardsCompatible.setBackground(convertView, _context.getResources().getDrawable(R.color.list_item_background_blue));
			locationIconImageView.setImageDrawable(_context.getResources().getDrawable(R.drawable.list_item_location_station_big_icon));
			locationNameTextView.setTextColor(_context.getResources().getColor(R.color.list_item_text_white));
			locationNameTextView.setTextSize(20);
			locationNameTextView.setTypeface(null, Typeface.NORMAL);
			locationNameTextView.setText(
					Html.fromHtml(
							_context.getResources().getString(R.string.global_station) +
									"<br />" +
									location.displayName(false, true, false)
					));
			locationTypeTextView.setTextColor(_context.getResources().getColor(R.color.list_item_text_white));
			locationTypeTextView.setText("");
			secondLine.setVisibility(View.VISIBLE);
			contextSeperatorImageView.setVisibility(View.GONE);
			locationContextTextView.setVisibility(View.GONE);
			distanceSeperatorImageView.setVisibility(View.GONE);
			if (section.showDistance) {
				float distance = currentLocation.latLong.getAsAndroidLocation().distanceTo(location.latLong.getAsAndroidLocation());
				// The pattern rounds to whole metres and adds a unit suffix; for example, 1234.6
				// becomes "1235m" and 0.4 becomes "0m".
				DecimalFormat decimalFormat = new DecimalFormat("#0m");
				distanceTextView.setTextColor(_context.getResources().getColor(R.color.list_item_text_white));
				distanceTextView.setText(decimalFormat.format(distance));
				distanceTextView.setVisibility(View.VISIBLE);
			} else {
				distanceTextView.setVisibility(View.GONE);
			}

		} else {
			// Stripes count from one, so child 0 gets the odd colour and child 1 gets the even
			// one. The count starts again in every group.
			if (childPosition % 2 == 0) {
				BackwardsCompatible.setBackground(convertView, _context.getResources().getDrawable(R.color.list_item_background_odd));
			} else {
				BackwardsCompatible.setBackground(convertView, _context.getResources().getDrawable(R.color.list_item_background_even));
			}
			// Current-location and contact entries get fixed icons. Other locations use their
			// custom type's icon if one is set, and their own list icon otherwise.
			if (location instanceof LocationLatLongCurrent) {
				locationIconImageView.setImageDrawable(parent.getResources().getDrawable(R.drawable.current_location));
			} else if (location instanceof LocationContacts) {
				locationIconImageView.setImageDrawable(parent.getResources().getDrawable(R.drawable.custom_icon_family_selected));
			} else {
				if (location.customType == null) {
					locationIconImageView.setImageDrawable(parent.getResources().getDrawable(location.getListIcon()));
				} else {
					locationIconImageView.setImageDrawable(parent.getResources().getDrawable(location.customType.getIcon()));
				}
			}
			locationNameTextView.setTextColor(_context.getResources().getColorStateList(R.color.list_item_text_black));
			locationNameTextView.setTextSize(16);
			locationNameTextView.setTypeface(null, Typeface.BOLD);
			locationTypeTextView.setTextColor(_context.getResources().getColorStateList(R.color.list_item_text_black));

			if (location.customName == null) {
				locationNameTextView.setText(location.displayName(false, true, false));
				locationTypeTextView.setText(location.displayType());
			} else {
				locationNameTextView.setText(location.customName);
				locationTypeTextView.setText(location.displayType());
			}

			// Current-location and contact rows have a single line. The second line, with the
			// context name, is only for other locations.
			if (location instanceof LocationLatLongCurrent || location instanceof LocationContacts) {
				secondLine.setVisibility(View.GONE);
			} else {
				secondLine.setVisibility(View.VISIBLE);
				contextSeperatorImageView.setVisibility(View.VISIBLE);
				locationContextTextView.setVisibility(View.VISIBLE);
				TextView textName = locationContextTextView;
				textName.setText(location.displayNameContext());
			}

			// Unlike the highlighted row, this branch shows the separator icon before the
			// distance.
			if (section.showDistance) {
				float distance = currentLocation.latLong.getAsAndroidLocation().distanceTo(location.latLong.getAsAndroidLocation());
				DecimalFormat decimalFormat = new DecimalFormat("#0m");
				distanceSeperatorImageView.setVisibility(View.VISIBLE);
				distanceTextView.setTextColor(_context.getResources().getColorStateList(R.color.list_item_text_black));
				distanceTextView.setText(decimalFormat.format(distance));
				distanceTextView.setVisibility(View.VISIBLE);
			} else {
				distanceSeperatorImageView.setVisibility(View.GONE);
				distanceTextView.setVisibility(View.GONE);
			}

		}

		return convertView;
	}

	@Override
	public Section getGroup(int groupPosition) {
		return _groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return _groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		Section section = getGroup(groupPosition);

		// Advert groups ignore convertView and return their cached view, so the same view object
		// comes back for that section on every call.
		if (section instanceof AdSection) {
			return getAdView((AdSection)section, groupPosition);
		}

		// A recycled advert item is not a header, so it is replaced with a freshly inflated header
		// instead of being bound.
		if (convertView == null || convertView.getId() == R.id.empty_listitem) {
			convertView = _inflater.inflate(R.layout.sectionedlocation_header, null);
		}

		// Visibility is set on the root and on every descendant. This lets the shown branch undo
		// whatever an earlier hidden pass left on a recycled header. The hidden branch returns
		// before any binding happens.
		if (section.show) {
			convertView.setVisibility(View.VISIBLE);
			for (View v : getAllChildren(convertView)) {
				v.setVisibility(View.VISIBLE);
			}
		} else{
			convertView.setVisibility(View.GONE);
			for (View v : getAllChildren(convertView)) {
				v.setVisibility(View.GONE);
			}
			return convertView;
		}

		// Show section name
		TextView sectionNameTextView = (TextView) convertView.findViewById(R.id.sectionedlocation_header_name);
		sectionNameTextView.setText(section.name);

		// Show progress spinner
		ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.sectionedlocation_header_progress);
		if (section.showSpinner) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			progressBar.setVisibility(View.GONE);
		}

		// Show empty message
		TextView emptyMessageTextView = (TextView) convertView.findViewById(R.id.sectionedlocation_header_empty);
		// The empty message appears only when the list is empty and the message is non-null. A
		// section that has locations never shows it.
		if (section.locations.size() == 0 && section.emptyMessage != null) {
			emptyMessageTextView.setVisibility(View.VISIBLE);
			emptyMessageTextView.setText(section.emptyMessage);
		} else {
			emptyMessageTextView.setVisibility(View.GONE);
		}

		// Show error message
		View errorLayout = convertView.findViewById(R.id.sectionedlocation_header_error);
		if (section.errorMessage == null) {
			errorLayout.setVisibility(View.GONE);
		} else {
			errorLayout.setVisibility(View.VISIBLE);

			// Update errorMessage
			TextView errorTextView = (TextView) errorLayout.findViewById(R.id.error_text);
			errorTextView.setText(section.errorMessage);

			// Update retryButton
			Button retryButton = (Button) errorLayout.findViewById(R.id.error_retry);
			// When onRetry is null any listener a recycled header already had is removed.
			retryButton.setOnClickListener(section.onRetry);
			// The override applies only while it is set. Clearing it brings back the default retry
			// label on the next draw.
			if (section.retryTextOverride != null) {
				retryButton.setText(section.retryTextOverride);
			} else {
				retryButton.setText(R.string.error_retry);
			}
		}

		return convertView;
	}

	private View getAdView(final AdSection section, int groupPosition) {
		// The advert load starts only once per section. Later calls return the stored view.
		if (!_adViews.containsKey(section)) {
			final LinearLayout item = (LinearLayout)_inflater.inflate(R.layout.empty_listitem, null);
			final AdView ad = new AdView(_context, item, new AdView.Callback() {
				@Override
				public void call(boolean callResult, int height, @Nullable View view) {
					// Runs when the advert load reports back. On success the item shows at its
					// content height; on failure it is hidden and the list is notified so it
					// redraws around the gap.
					item.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
					item.setVisibility(callResult ? View.VISIBLE : View.GONE);
					item.requestLayout();
					if (!callResult) {
						notifyDataSetChanged();
					}
				}
			});
			// Three providers are handed over. The placement values depend on groupPosition at
			// first draw: position 0 picks the first-position values, and every other position
			// picks the alternatives. The returned handle is kept so clear() can dispose it.
			Disposable disposable = ad.show(
					new Provider(
							3,
							groupPosition == 0 ? "MOBILMA_PLACEMENT_ID_FIRST" :
									"MOBILMA_PLACEMENT_ID_OTHER"
					),
					new SASProvider(
							"SAS_SITE_ID",
							groupPosition == 0,
							groupPosition == 0 ? 35309 : 35327
					),
					new DFPProvider(R.string.ad_unit_id_vertrektijden)
			);
			_disposables.add(disposable);

			// The item stays visible while the load is pending, until the callback decides its
			// final state.
			item.setVisibility(View.VISIBLE);
			_adViews.put(section, item);
		}

		return _adViews.get(section);
	}

	/**
	 * Disposes every pending advert load, drops the cached advert views and swaps in a new, empty
	 * group list. It does not call notifyDataSetChanged itself.
	 */
	public void clear() {
		for (Disposable disposable: _disposables) {
			disposable.dispose();
		}
		_disposables.clear();
		_adViews.clear();
		_groups = new ArrayList<>();
	}

}
