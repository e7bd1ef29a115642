/*
 * Builds a vertical, card-style native ad. An image and a media view sit on top, a centered block
 * with the icon, headline and body sits in the middle, and a full-width call-to-action bar sits at
 * the bottom. adType is stored before building so the switch adds the matching Facebook or AdMob
 * media view. The middle block takes the leftover height through its weight, and the overridden
 * createCallToActionView reshapes the base button. Build errors are logged and leave the view
 * partly built.
 */
package com.online.sdk.balinter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class VerticalAdView extends BaseAdView {
    private LinearLayout container;

    public VerticalAdView(Context context, int adType) {
        super(context);
        this.adType = adType;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        try {
            removeAllViews();

            container = new LinearLayout(this.context);
            container.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            ));
            container.setOrientation(LinearLayout.VERTICAL);
            addView(container);
            container.addView(createAdImage());
            // 1 = Facebook, 2 = AdMob
            switch (this.adType) {
                case 1:
                    container.addView(createFbMediaView());
                    break;
                case 2:
                    container.addView(createMediaView());
                    break;
            }
            LinearLayout content = new LinearLayout(context);
            // Zero height with weight 1 lets this block fill the vertical space left between the
            // media and the button.
            LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0
            );
            // The gaps are 30dp above and below and 10dp on each side, separating the block from
            // the media, the button and the card edges.
            int vMargin = AdUtils.dpToPx(this.context, 30);
            int hMargin = AdUtils.dpToPx(this.context, 10);
            contentLayoutParams.topMargin = vMargin;
            contentLayoutParams.bottomMargin = vMargin;
            contentLayoutParams.leftMargin = hMargin;
            contentLayoutParams.rightMargin = hMargin;
            contentLayoutParams.weight = 1f;
            content.setLayoutParams(contentLayoutParams);
            content.setGravity(Gravity.CENTER);
            content.setOrientation(LinearLayout.VERTICAL);
            TextView headLine = createHeadlineText();
            headLine.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams headLineLayoutParams = (LinearLayout.LayoutParams) headLine.getLayoutParams();
            headLineLayoutParams.topMargin = AdUtils.dpToPx(context, 5);
            headLineLayoutParams.bottomMargin = AdUtils.dpToPx(context, 20);
            TextView body = createBodyText();
            // Replaces the base params with full-width ones, which also drops the 20dp end and
            // right margins that createBodyText set.
            body.setLayoutParams(createLayoutParams(1));
            body.setGravity(Gravity.CENTER);
            // The FrameLayout stacks the AdChoices container and the centered icon row in the same
            // space. The choices are added first, so the icon row draws over them.
            FrameLayout mediaParent = new FrameLayout(this.context);
            mediaParent.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ));

            mediaParent.addView(createChoicesContainer());
            LinearLayout mediaContainer = new LinearLayout(this.context);
            mediaContainer.setLayoutParams(createLayoutParams(1));
            mediaContainer.setGravity(Gravity.CENTER);
            mediaContainer.addView(createAppIcon());
            mediaParent.addView(mediaContainer);
            content.addView(mediaParent);
            content.addView(headLine);
            content.addView(body);
            container.addView(content);
            container.addView(createCallToActionView());
            // Added last, so the AD badge draws over the top-left of the card.
            addView(createLeftLogo());
        } catch (Exception e) {
            Logger.logError(e);
        }
    }


    /**
     * Makes the base button a full-width bar 55dp high, with 10dp side and bottom margins, no top
     * margin and 18sp fake-bold text. The final setBackgroundColor leaves the fixed color in
     * place, whatever setCallToActionBgColor stored.
     */
    @Override
    protected final TextView createCallToActionView() {
        TextView callToActionView = super.createCallToActionView();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) callToActionView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = AdUtils.dpToPx(context, 55);
        int margin = AdUtils.dpToPx(context, 10);
        params.setMargins(margin, 0, margin, margin);
        callToActionView.setBackgroundColor(Color.GREEN);
        callToActionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        callToActionView.setBackgroundColor(-14057236);
        TextPaint paint = callToActionView.getPaint();
        if (paint != null) {
            paint.setFakeBoldText(true);
        }
        return callToActionView;
    }
}
