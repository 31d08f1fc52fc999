/*
 * Shows the fare breakdown passed in as a FareInfo extra under Advice.FARE_INFO. It fills in a
 * total price line, then inflates one block per leg with a table row per fare, and adds a button
 * that opens the phone dialer. onCreate sets the layout before initFare and initCallButton look up
 * views in it. Every amount shown goes through centsToEuroString.
 */
package nl.dralara.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;

import nl.dralara.R;
import nl.dralara.models.Fare;
import nl.dralara.models.FareInfo;
import nl.dralara.models.FareLeg;

public class Price extends DralaRaActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.price);
        
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setCustomTitle(actionBar);
        
        Intent intent = getIntent();
        // May be null when the extra is absent; initFare then leaves the price text and the legs
        // area as the layout defines them.
        FareInfo fareInfo = (FareInfo) intent.getSerializableExtra(Advice.FARE_INFO);
        
        initFare(fareInfo);
        initCallButton();
	}

	private void initFare(FareInfo fareInfo) {
		if (fareInfo != null) {
			TextView fullPrice = (TextView) findViewById(R.id.price_fullprice);
			
			// The total is shown only when the info is marked complete and has an amount;
			// otherwise the unknown-price text is used, even if some legs carry prices.
			if (fareInfo.complete && fareInfo.fullPriceCents != null)
				fullPrice.setText(getString(R.string.price_is) + " " + centsToEuroString(fareInfo.fullPriceCents));
			else
				fullPrice.setText(R.string.price_unknown);
			
			ViewGroup legsLayout = (ViewGroup) findViewById(R.id.price_legs);
			
			for (FareLeg l : fareInfo.legs)
				initFareLeg(l, legsLayout);
		}
	}

	private void initFareLeg(FareLeg l, ViewGroup legsLayout) {
		LayoutInflater inflater = getLayoutInflater();
		// Inflated with no parent, so the leg block only joins the screen through addView at the
		// end of this method.
		View legView = inflater.inflate(R.layout.price_leg, null);

		
		String operatorString;
		// An empty operator string adds no parentheses; any other value is wrapped in them after
		// the locations text.
		if(l.operatorString.equals("")){
			operatorString= "";
		}
		else{
			operatorString = "("+l.operatorString+")";
		}
		
		TextView title = (TextView) legView.findViewById(R.id.price_leg_title);
		title.setText(l.modeTypeString + " " + l.locationsString + " " + operatorString);
		
		TableLayout table = (TableLayout) legView.findViewById(R.id.price_leg_table);

		// Rows alternate starting with white: the first, third and fifth fares get the white
		// background, and the others keep the row layout's background.
		boolean whiteBackground = true;
		for (Fare f : l.fares) {			
			TableRow legRow = (TableRow) inflater.inflate(R.layout.price_leg_row, null);
				if(whiteBackground){
					legRow.setBackgroundColor(getResources().getColor(R.color.White));
				}
				
				whiteBackground = !whiteBackground;
			
			TextView label = (TextView) legRow.findViewById(R.id.price_leg_row_label);
			String labelString = "";

			// A class value other than first or second leaves the class part empty, and trim then
			// drops the leading space, so such a fare shows only the reduced or full label.
			if ("first".equals(f.classValue))
			{
				labelString = getResources().getString(R.string.price_leg_fare_first);					
			}
			else if ("second".equals(f.classValue))
			{
				labelString = getResources().getString(R.string.price_leg_fare_second);
			}

			if(f.reduced)
			{
				labelString += " " + getResources().getString(R.string.price_leg_fare_reduced);
			}
			else
			{
				labelString += " " + getResources().getString(R.string.price_leg_fare_full);
			}

			label.setText(labelString.trim());			
			
			// Without an amount, the fare cell keeps whatever text the row layout gives it.
			if (f.eurocents != null) {
				TextView fare = (TextView) legRow.findViewById(R.id.price_leg_row_fare);
				fare.setText(centsToEuroString(f.eurocents));
			}
			
			table.addView(legRow);
		}
		
		legsLayout.addView(legView);
	}

	private void initCallButton() {
		Button button = (Button) findViewById(R.id.price_call_button);
		// The leading spaces make room for the icon: the ImageSpan over index 0 to 1 draws the
		// call drawable in place of the first space.
		Spannable callButtonLabel = new SpannableString("   " + getResources().getString(R.string.price_callus));
		callButtonLabel.setSpan(new ImageSpan(this, R.drawable.call), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		button.setText(callButtonLabel);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent callIntent = new Intent(Intent.ACTION_DIAL);
				callIntent.setData(Uri.parse("tel:0900000000"));
				startActivity(callIntent);
			}
		});
	}
	
	/**
	 * Builds the euro label, a space, the units, a comma and two cent digits for non-negative
	 * amounts. For example, 5 gives 0,05, 150 gives 1,50 and 1234 gives 12,34.
	 */
	private String centsToEuroString(int cents) {
		String out = getString(R.string.price_euro);
		out += " ";
		
		if (cents < 100)
			out += "0,";
		else
			out += cents / 100 + ",";
		
		if (cents % 100 < 10)
			out += "0" + cents % 100;
		else
			out += cents % 100;
		
		return out;
	}
}
