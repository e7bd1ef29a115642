/*
 * Builds a native ad layout with a fixed height of 170dp. The left side holds a large icon and a
 * full five-star rating. The right side holds a one-line headline, the AdChoices container and
 * body text, and a full-width call-to-action button sits underneath. The constructor assembles
 * everything from BaseAdView's create methods and marks fixedHeight so callers can read the height
 * as fixed, while the button comes from the overridden createCallToActionView. Build errors are
 * logged and leave the view partly built.
 */
package com.online.sdk.balinter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public final class RatingAdView extends BaseAdView {
    private final int containerHeight = 170;
    private final int iconSize = 65;
    private final int titleTextSize = 20;
    private final int bodyTextSize = 14;
    private final int margin = 15;
    private final int ctaHeight = 40;
    private final int ctaTextSize = 18;
    private LinearLayout container;

    public RatingAdView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AdUtils.dpToPx(context, 170)));
        // Makes isFixedHeight return true, matching the 170dp height set just above.
        fixedHeight = true;
        try {
            removeAllViews();

            container = new LinearLayout(context);
            // Centers the content column vertically within the fixed height.
            container.setGravity(Gravity.CENTER_VERTICAL);
            container.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            ));
            addView(container);
            container.setOrientation(LinearLayout.VERTICAL);

            LinearLayout rootContentLayout = new LinearLayout(context);
            rootContentLayout.setLayoutParams(createLayoutParams(1));
            rootContentLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout contentLeft = new LinearLayout(context);
            contentLeft.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams layoutParams = createLayoutParams(2);
            contentLeft.setLayoutParams(layoutParams);
            contentLeft.setOrientation(LinearLayout.VERTICAL);
            // This local shadows the field of the same name and holds pixels, not dp.
            int margin = AdUtils.dpToPx(context, 15);
            layoutParams.leftMargin = margin;
            layoutParams.topMargin = margin;
            layoutParams.rightMargin = margin;
            int margin5 = AdUtils.dpToPx(context, 5);
            ImageView appIcon = createAppIcon();
            appIcon.setBackgroundColor(Color.GREEN);
            appIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams appIconParams = (LinearLayout.LayoutParams) appIcon.getLayoutParams();
            // Enlarges the base 50dp icon to 65dp and replaces its margins with only a 5dp bottom
            // gap above the rating bar.
            appIconParams.width = AdUtils.dpToPx(context, 65);
            appIconParams.height = AdUtils.dpToPx(context, 65);
            appIconParams.setMargins(0, 0, 0, margin5);
            contentLeft.addView(appIcon);
            RatingBar ratingBar = createRatingBar();
            // The rating starts at a full five stars.
            ratingBar.setRating(5.0f);
            contentLeft.addView(ratingBar);
            LinearLayout contentRight = new LinearLayout(context);
            contentRight.setLayoutParams(createLayoutParams(1));
            contentRight.setOrientation(LinearLayout.VERTICAL);

            TextView headline = createHeadlineText();
            headline.setLines(1);
            headline.setEllipsize(TextUtils.TruncateAt.END);
            headline.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            LinearLayout.LayoutParams headLineParams = (LinearLayout.LayoutParams) headline.getLayoutParams();
            int margin52 = AdUtils.dpToPx(context, 5);
            // The top margin is 15dp minus 5dp and the bottom margin is 15dp plus half of 5dp, all
            // in pixels. For example, with 30px and 10px this gives top 20px, right 30px and
            // bottom 35px.
            headLineParams.setMargins(0, margin - margin52, margin, (margin52 / 2) + margin);
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(createLayoutParams(2));
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.addView(headline);
            linearLayout.addView(createChoicesContainer());
            contentRight.addView(linearLayout);

            TextView body = createBodyText();
            // Adds 10dp worth of extra pixels between body lines, on top of the normal line
            // height.
            body.setLineSpacing(margin52 * 2, 1.0f);
            body.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            contentRight.addView(body);
            rootContentLayout.addView(contentLeft);
            rootContentLayout.addView(contentRight);
            container.addView(rootContentLayout);
            container.addView(createCallToActionView());

            addView(createLeftLogo());
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Restyles the base button into a full-width bar 40dp high, with 15dp margins on every side
     * and 18sp text. The last setBackgroundColor call decides the color, so this button shows the
     * fixed color whatever setCallToActionBgColor stored.
     */
    @Override
    protected final TextView createCallToActionView() {
        TextView callToActionView = super.createCallToActionView();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) callToActionView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = AdUtils.dpToPx(context, 40);
        int margin = AdUtils.dpToPx(context, 15);
        layoutParams.setMargins(margin, margin, margin, margin);
        callToActionView.setBackgroundColor(Color.GREEN);
        callToActionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        callToActionView.setBackgroundColor(-14057236);
        TextPaint textPaint = callToActionView.getPaint();
        if (textPaint != null) {
            // Bold is faked on the text paint rather than set through a typeface.
            textPaint.setFakeBoldText(true);
        }
        return callToActionView;
    }
}
