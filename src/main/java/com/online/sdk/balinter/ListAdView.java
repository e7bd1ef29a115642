/*
 * Builds a list-row native ad layout. A horizontal row holds the app icon and rating bar on the
 * left, and the headline, AdChoices container and body text on the right, followed by a
 * right-aligned call-to-action row. The whole tree is built in the constructor from BaseAdView's
 * create methods, so the getters find each piece by id afterwards. Any exception during building
 * is logged and leaves the view partly built.
 */
package com.online.sdk.balinter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ListAdView extends BaseAdView {
    private LinearLayout container;

    public ListAdView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        try {
            // Clears any children so the tree built below is the only content.
            removeAllViews();

            container = new LinearLayout(context);
            container.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            ));
            addView(container);
            container.setOrientation(LinearLayout.VERTICAL);
            LinearLayout rootContentLayout = new LinearLayout(context);
            rootContentLayout.setLayoutParams(createLayoutParams(1));
            rootContentLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout contentLeft = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams = createLayoutParams(2);
            contentLeft.setLayoutParams(layoutParams);
            contentLeft.setOrientation(LinearLayout.VERTICAL);
            // These margins are set after setLayoutParams on the same params object, so they still
            // apply at layout.
            layoutParams.leftMargin = AdUtils.dpToPx(context, 10);
            layoutParams.topMargin = AdUtils.dpToPx(context, 10);
            layoutParams.rightMargin = AdUtils.dpToPx(context, 5);
            ImageView appIcon = createAppIcon();
            LinearLayout.LayoutParams appIconLayoutParams = (LinearLayout.LayoutParams) appIcon.getLayoutParams();
            // Narrows the icon's bottom gap from the base 5dp to 3dp, bringing it closer to the
            // rating bar below.
            appIconLayoutParams.bottomMargin = AdUtils.dpToPx(context, 3);
            contentLeft.addView(appIcon);
            contentLeft.addView(createRatingBar());

            LinearLayout contentRight = new LinearLayout(context);
            contentRight.setLayoutParams(createLayoutParams(1));
            contentRight.setOrientation(LinearLayout.VERTICAL);
            TextView headlineText = createHeadlineText();
            LinearLayout headlineRow = new LinearLayout(context);
            headlineRow.setLayoutParams(createLayoutParams(2));
            headlineRow.setOrientation(LinearLayout.HORIZONTAL);
            headlineRow.addView(headlineText);
            headlineRow.addView(createChoicesContainer());
            contentRight.addView(headlineRow);
            contentRight.addView(createBodyText());

            rootContentLayout.addView(contentLeft);
            rootContentLayout.addView(contentRight);
            container.addView(rootContentLayout);

            LinearLayout buttonRow = new LinearLayout(context);
            LinearLayout.LayoutParams buttonRowParams = createLayoutParams(1);
            buttonRow.setLayoutParams(buttonRowParams);
            buttonRow.setGravity(Gravity.RIGHT);
            // The bottom, right and top gaps keep the button off the row's edges and a little
            // below the body text.
            buttonRowParams.bottomMargin = AdUtils.dpToPx(context, 10);
            buttonRowParams.rightMargin = AdUtils.dpToPx(context, 15);
            buttonRowParams.topMargin = AdUtils.dpToPx(context, 3);
            buttonRow.addView(createCallToActionView());
            container.addView(buttonRow);

            // Added last to the FrameLayout, so the AD badge is drawn over the top-left of the
            // content.
            addView(createLeftLogo());
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
