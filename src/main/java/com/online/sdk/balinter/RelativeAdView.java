/*
 * Builds a stacked native ad layout. It starts with the body text beside the AdChoices container,
 * then an image and a media view. Below them is a row with the app icon, a column of headline and
 * advertiser, and the call-to-action button. The adType passed in is stored before building,
 * because the switch below uses it to choose the Facebook or AdMob media view and the getters rely
 * on it to return that view. Build errors are logged and leave the view partly built.
 */
package com.online.sdk.balinter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public final class RelativeAdView extends BaseAdView {
    private RelativeLayout container;

    public RelativeAdView(Context context, int adType) {
        super(context);
        // Must be set before the layout is built, because the media switch reads it.
        this.adType = adType;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        try {
            removeAllViews();

            container = new RelativeLayout(context);
            container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            // Keeps the container at least 50dp tall even if its content measures smaller.
            container.setMinimumHeight(AdUtils.dpToPx(context, 50));
            addView(container);

            LinearLayout contentContainer = new LinearLayout(context);
            contentContainer.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            ));
            contentContainer.setPadding(
                    AdUtils.dpToPx(context, 20),
                    AdUtils.dpToPx(context, 3),
                    AdUtils.dpToPx(context, 20),
                    0
            );
            contentContainer.setOrientation(LinearLayout.VERTICAL);
            container.addView(contentContainer);

            LinearLayout linearLayout = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams = createLayoutParams(1);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(layoutParams);

            LinearLayout bodyRow = new LinearLayout(context);
            bodyRow.setLayoutParams(createLayoutParams(1));
            bodyRow.setOrientation(LinearLayout.HORIZONTAL);
            bodyRow.addView(createBodyText());
            bodyRow.addView(createChoicesContainer());
            linearLayout.addView(bodyRow);
            linearLayout.addView(createAdImage());

            // 1 = Facebook, 2 = AdMob
            switch (this.adType) {
                // Any adType other than 1 or 2 adds no media view.
                case 1:
                    linearLayout.addView(createFbMediaView());
                    break;
                case 2:
                    linearLayout.addView(createMediaView());
                    break;
            }

            LinearLayout appRow = new LinearLayout(context);
            LinearLayout.LayoutParams appRowParams = createLayoutParams(1);
            appRow.setLayoutParams(appRowParams);
            // This top margin is 5 raw pixels, not converted from dp.
            appRowParams.topMargin = 5;
            appRow.setOrientation(LinearLayout.HORIZONTAL);
            appRow.setGravity(Gravity.CENTER_VERTICAL);
            appRow.addView(createAppIcon());
            // Through its weight, the text column takes the width left between the 50dp icon and
            // the 90dp button.
            appRow.addView(createTextContainer());
            appRow.addView(createCallToActionView());

            contentContainer.addView(linearLayout);
            contentContainer.addView(appRow);
            addView(createLeftLogo());

        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
