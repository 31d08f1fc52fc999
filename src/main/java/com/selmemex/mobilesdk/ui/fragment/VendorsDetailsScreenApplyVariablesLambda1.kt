/*
 * Handles the legitimate-interest switch on VendorsDetailsScreen, reading the item id from the
 * screen at each change. Id -5 is routed to the publisher setting and its lists; any other id is
 * added to or removed from ConsentManager's vendor id list, each only if not already in that
 * state.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.content.Context
import android.widget.CompoundButton

import consent.ConsentManager

internal class VendorsDetailsScreenApplyVariablesLambda1(context: Context, screen: VendorsDetailsScreen) : CompoundButton.OnCheckedChangeListener {
    private val owner = screen

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        if (owner.itemId == -5) {
            ConsentManager.setPublisherLegIntAccepted(isChecked)
            if (isChecked)
                owner.handleUIWhenVendorLegIntAccepted(-5)
            owner.prepareListsForPublisher()
            return
        }

        // Checking adds the id, updates the UI and refreshes the second list; unchecking only
        // removes the id without any UI or list call.
        if(isChecked && ConsentManager.getLegIntVendorIds().contains(owner.itemId).not()){
            ConsentManager.getLegIntVendorIds().add(owner.itemId)
            owner.handleUIWhenVendorLegIntAccepted(owner.itemId)
            owner.prepareSecondList(owner.itemId)
        }
        else if(isChecked.not() && ConsentManager.getLegIntVendorIds().contains(owner.itemId)){
            ConsentManager.getLegIntVendorIds().remove(owner.itemId)
        }
    }
}
