/*
 * Binds a flat list of locations into rows built from a caller-supplied layout, one row per entry.
 * Each row shows one of two layouts. The compact one has an icon, the name or a custom name, type
 * or full name, context and distance. The extended one has a two-line station title and is used
 * only for a station at position 0 when highlightFirst is set. Distance is shown only when
 * currentLocation and its latLong are non-null, and the compact row also requires
 * showDistanceField.
 */
package nl.dralara.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

import nl.dralara.R;
import nl.dralara.helpers.BackwardsCompatible;
import nl.dralara.models.Location;
import nl.dralara.models.LocationLatLongCurrent;
import nl.dralara.models.LocationStation;

public class SimpleLocationAdapter extends ArrayAdapter<Location> {

	/**
	 * The layout id inflated inside a new LinearLayout for each fresh row. That layout must
	 * contain both the row and extended_row variants, plus every id looked up below.
	 */
	private int resource;
	private LocationLatLongCurrent currentLocation;
	public boolean showDistanceField = true;
	public boolean highlightFirst = false;

	public SimpleLocationAdapter(Context context, int resource, List<Location> array) {
		super(context, resource, array);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Fresh rows are wrappers built here, so a recycled convertView is assumed to be one of
		// them and is cast straight to LinearLayout.
		LinearLayout view;
		if (convertView == null) {
			view = new LinearLayout(getContext());
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			vi.inflate(resource, view, true);
		} else {
			view = (LinearLayout) convertView;
		}

		Location location = getItem(position);
		Resources res = this.getContext().getResources();

		View listItem = (LinearLayout) view.findViewById(R.id.sectionedlocation_item);
		LinearLayout row = (LinearLayout) view.findViewById(R.id.row);
		RelativeLayout extendedRow = (RelativeLayout) view.findViewById(R.id.extended_row);

		// Both row variants live in one layout and are toggled, so on a recycled row the other
		// variant is always hidden again.
		if (this.highlightFirst && position == 0 && location instanceof LocationStation) {
			row.setVisibility(View.GONE);
			extendedRow.setVisibility(View.VISIBLE);

			TextView titleView = (TextView) view.findViewById(R.id.extended_selectlocation_item_title);
			titleView.setText(
					Html.fromHtml(
							view.getResources().getString(R.string.global_station) +
									"<br />" +
									location.displayName(false, true, false)
					));

			TextView distance = (TextView) view.findViewById(R.id.extended_selectlocation_item_distance);
			if (this.currentLocation != null && this.currentLocation.latLong != null) {
				float dist = this.currentLocation.latLong.getAsAndroidLocation().distanceTo(location.latLong.getAsAndroidLocation());
				// Rounds to whole metres and adds a unit suffix; for example, 87.3 becomes "87m".
				DecimalFormat decimalFormat = new DecimalFormat("#0m");
				distance.setText(decimalFormat.format(dist));
				distance.setVisibility(View.VISIBLE);
			} else {
				distance.setVisibility(View.GONE);
			}

		} else {
			row.setVisibility(View.VISIBLE);
			extendedRow.setVisibility(View.GONE);

			// With highlightFirst set, the colours swap parity: position 1, right after the
			// highlighted row, gets the odd colour. Without it, position 0 gets the odd colour.
			if (this.highlightFirst) {
				if (position % 2 == 0) {
					BackwardsCompatible.setBackground(listItem, res.getDrawable(R.color.list_item_background_even));
				} else {
					BackwardsCompatible.setBackground(listItem, res.getDrawable(R.color.list_item_background_odd));
				}
			} else {
				if (position % 2 == 0) {
					BackwardsCompatible.setBackground(listItem, res.getDrawable(R.color.list_item_background_odd));
				} else {
					BackwardsCompatible.setBackground(listItem, res.getDrawable(R.color.list_item_background_even));
				}
			}

			ImageView iconImageView = (ImageView) view.findViewById(R.id.sectionedlocation_item_icon);
			if (location.customType == null) {
				iconImageView.setImageDrawable(parent.getResources().getDrawable(location.getListIcon()));
			} else {
				iconImageView.setImageDrawable(parent.getResources().getDrawable(location.customType.getIcon()));
			}

			TextView titleView = (TextView) view.findViewById(R.id.sectionedlocation_item_title);
			TextView typeView = (TextView) view.findViewById(R.id.sectionedlocation_item_type);
			LinearLayout secondLine = (LinearLayout) view.findViewById(R.id.sectionedlocation_item_second_line);
			LinearLayout secondLineMy = (LinearLayout) view.findViewById(R.id.sectionedlocation_item_second_line_my);

			// A custom name replaces the title. The full displayName then moves onto the alternate
			// second line, which takes the place of the type line.
			if (location.customName == null) {
				titleView.setText(location.displayName(false, true, false));
				typeView.setText(location.displayType());
				secondLine.setVisibility(View.VISIBLE);
				secondLineMy.setVisibility(View.GONE);
			} else {
				titleView.setText(location.customName);
				TextView fullNameView = (TextView) view.findViewById(R.id.sectionedlocation_item_fullname);
				fullNameView.setText(location.displayName(true, true, true));
				secondLine.setVisibility(View.GONE);
				secondLineMy.setVisibility(View.VISIBLE);
			}

			TextView contextView = (TextView) view.findViewById(R.id.sectionedlocation_item_context);
			contextView.setText(location.displayNameContext());

			TextView distance = (TextView) view.findViewById(R.id.sectionedlocation_item_distance);
			ImageView distanceLogo = (ImageView) view.findViewById(R.id.sectionedlocation_item_distance_separator);

			// All three conditions must hold. Otherwise both the distance text and its separator
			// are hidden, so a recycled row shows no stale value.
			if (this.currentLocation != null && this.currentLocation.latLong != null && this.showDistanceField) {
				float dist = this.currentLocation.latLong.getAsAndroidLocation().distanceTo(location.latLong.getAsAndroidLocation());
				DecimalFormat decimalFormat = new DecimalFormat("#0m");
				distance.setText(decimalFormat.format(dist));
				distance.setVisibility(View.VISIBLE);
				distanceLogo.setVisibility(View.VISIBLE);
			} else {
				distance.setVisibility(View.GONE);
				distanceLogo.setVisibility(View.GONE);
			}
		}

		return view;
	}
}
