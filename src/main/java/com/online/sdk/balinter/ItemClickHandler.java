/*
 * On a click, records the offer with AdClickTracker when the holder has one, then notifies the
 * listener, which can receive a null offer.
 */
package com.online.sdk.balinter;

import android.view.View;

final class ItemClickHandler implements View.OnClickListener {
    final ImageAdViewHolder owner;

    ItemClickHandler(ImageAdViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if(owner.ad != null) {
            AdClickTracker.getInstance(owner.context).trackClick(owner.ad);
        }

        if(owner.listener != null) {
            owner.listener.onAdClicked(owner.ad);
        }
    }
}
