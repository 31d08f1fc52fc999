/*
 * Handles the consent switch on VendorsDetailsScreen. Changes are ignored while the item's id or
 * position is -1. Id -5 sets publisher consent and refreshes the publisher lists; any other id is
 * added to or removed from ConsentStorage's accepted ids for the screen's item type, with no
 * duplicates kept.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.content.Context
import android.widget.CompoundButton

import helpers.ConsentStorage

import consent.ConsentManager

internal class VendorsDetailsScreenApplyVariablesLambda2(context: Context, screen: VendorsDetailsScreen) : CompoundButton.OnCheckedChangeListener {
    private val owner = screen

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (owner.itemPosition == -1 || owner.itemId == -1 )
            return

        // This branch returns early, so the first and third lists below are refreshed only for ids
        // other than -5.
        if (owner.itemId == -5) {
            ConsentManager.setPublisherConsentAccepted(isChecked)
            owner.handleUIWhenVendorConsentClicked(owner.itemId, isChecked)
            owner.prepareListsForPublisher()
            return
        } else {
            if (isChecked) {
                if (ConsentStorage.getAcceptedIds(owner.itemType).contains(owner.itemId).not())
                    ConsentStorage.getAcceptedIds(owner.itemType).add(owner.itemId)
            } else if (ConsentStorage.getAcceptedIds(owner.itemType).contains(owner.itemId)) {
                ConsentStorage.getAcceptedIds(owner.itemType).remove(owner.itemId)
            }
        }

        // The UI is updated and the lists refreshed even when the id was already in the requested
        // state.
        owner.handleUIWhenVendorConsentClicked(owner.itemId, isChecked)
        owner.prepareFirstList(owner.itemId)
        owner.prepareThirdList(owner.itemId)
    }
}
