/*
 * Builds the pieces of a native ad layout in code and lets callers find them again by fixed view
 * ids. Subclasses assemble their layout in their constructors from the create methods. Each create
 * method gives its view a fixed id from 100 to 109. The public getters look those ids up with
 * findViewById and turn a type mismatch into a logged null. Colors from the setters are read only
 * when a view is created, with white meaning "use the default", and adType decides which of the
 * two media view kinds the getters return, since both kinds use id 102.
 */
package com.online.sdk.balinter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;

public abstract class BaseAdView extends FrameLayout {
    /**
     * Selects the media getter: getFBAdMedia answers only for 1 and getAMAdMedia only for 2, so
     * any other value makes both return null.
     */
    public int adType;
    // Color.WHITE (-1) marks a color that has not been set
    protected int titleColor = Color.WHITE;
    protected int bodyColor = Color.WHITE;
    protected int callToActionTextColor = Color.WHITE;
    protected int callToActionBgColor = Color.WHITE;
    public Context context;
    /**
     * Reported by isFixedHeight; the base class never sets it, so it stays false unless a subclass
     * turns it on.
     */
    protected boolean fixedHeight = false;

    public BaseAdView(Context context) {
        super(context);
        this.context = context;
        setBackgroundColor(Color.WHITE);
    }

    private int getBodyColor() {
        return bodyColor;
    }

    private int getCallToActionBgColor() {
        return callToActionBgColor;
    }

    private int getCallToActionTextColor() {
        return callToActionTextColor;
    }

    private int getTitleColor() {
        return titleColor;
    }

    /**
     * Maps a layout kind to LinearLayout params, and kind 2 or any unlisted kind falls to wrap by
     * wrap. Kind 5 is full width with a height of half the screen width, e.g. a 1080px wide screen
     * gives 1080*2/4 = 540px. When the screen size is null, empty or has a non-positive width, the
     * height stays 175dp. Kind 6 is the fixed 90 by 32dp button size.
     */
    public final LinearLayout.LayoutParams createLayoutParams(int type) {
        LinearLayout.LayoutParams layoutParams;
        switch (type) {
            case 1:
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                break;
            case 3:
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                break;
            case 4:
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                break;
            case 5:
                int height = AdUtils.dpToPx(context, 175);
                int[] screenSize = AdUtils.getScreenSize(context);
                if (screenSize != null && screenSize.length > 0) {
                    int width = screenSize[0];
                    if (width > 0) {
                        height = (width * 2) / 4;
                    }
                }
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                break;
            case 6:
                layoutParams = new LinearLayout.LayoutParams(AdUtils.dpToPx(context, 90), AdUtils.dpToPx(context, 32));
                break;
            default:
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                break;
        }
        return layoutParams;
    }

    /**
     * Margins are set after setLayoutParams on the same params object the view holds, so they
     * still apply at the next layout. Both the end and right margins get 20dp, so the gap holds
     * whichever one layout direction resolution uses. A bodyColor left at white falls back to
     * gray, and the text is cut to two lines with a trailing ellipsis.
     */
    protected final TextView createBodyText() {
        TextView textView = new TextView(context);
        textView.setId(100);
        LinearLayout.LayoutParams layoutParams = createLayoutParams(2);
        textView.setLayoutParams(layoutParams);
        layoutParams.setMarginEnd(AdUtils.dpToPx(context, 20));
        layoutParams.rightMargin = AdUtils.dpToPx(context, 20);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTextColor(getBodyColor() != Color.WHITE ? getBodyColor() : Color.GRAY);
        textView.setLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    protected final ImageView createAdImage() {
        ImageView imageView = new ImageView(context);
        imageView.setId(101);
        LinearLayout.LayoutParams layoutParams = createLayoutParams(5);
        imageView.setLayoutParams(layoutParams);
        // Gravity value 1 is CENTER_HORIZONTAL, which centers the image within a vertical parent.
        layoutParams.gravity = 1;
        layoutParams.topMargin = AdUtils.dpToPx(context, 5);
        return imageView;
    }

    /**
     * Shares id 102 with createFbMediaView, so a layout should hold only one of the two; adType
     * decides which getter can find it.
     */
    protected final MediaView createMediaView() {
        MediaView mediaView = new MediaView(context);
        mediaView.setId(102);
        LinearLayout.LayoutParams layoutParams = createLayoutParams(5);
        mediaView.setLayoutParams(layoutParams);
        layoutParams.gravity = 1;
        layoutParams.topMargin = AdUtils.dpToPx(context, 5);
        return mediaView;
    }

    protected final com.facebook.ads.MediaView createFbMediaView() {
        com.facebook.ads.MediaView mediaView = new com.facebook.ads.MediaView(context);
        mediaView.setId(102);
        LinearLayout.LayoutParams layoutParams = createLayoutParams(5);
        mediaView.setLayoutParams(layoutParams);
        layoutParams.gravity = 1;
        layoutParams.topMargin = AdUtils.dpToPx(context, 5);
        return mediaView;
    }

    protected final ImageView createAppIcon() {
        ImageView imageView = new ImageView(context);
        imageView.setId(103);
        // A fixed 50dp square with 5dp margins on the right, top and bottom; subclasses adjust the
        // returned params to resize it.
        int size = AdUtils.dpToPx(context, 50);
        int margin = AdUtils.dpToPx(context, 5);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        imageView.setLayoutParams(layoutParams);
        imageView.setAdjustViewBounds(true);
        layoutParams.rightMargin = margin;
        layoutParams.bottomMargin = margin;
        layoutParams.topMargin = margin;
        return imageView;
    }

    protected final LinearLayout createTextContainer() {
        LinearLayout linearLayout = new LinearLayout(context);
        // Zero width with weight 1 makes this column take the width its siblings leave over in a
        // horizontal row, such as the icon and button row in RelativeAdView.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        layoutParams.weight = 1.0f;
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(createHeadlineText());
        LinearLayout advertiserRow = getLinearLayout();
        TextView textView = new TextView(context);
        textView.setId(105);
        textView.setLayoutParams(createLayoutParams(3));
        // The advertiser text sits on the baseline of its row.
        textView.setGravity(Gravity.BOTTOM);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTypeface(null, Typeface.BOLD);
        advertiserRow.addView(textView);
        advertiserRow.addView(createRatingBar());
        linearLayout.addView(advertiserRow);
        return linearLayout;
    }

    protected final TextView createHeadlineText() {
        TextView textView = new TextView(context);
        textView.setId(104);
        textView.setLayoutParams(createLayoutParams(1));
        textView.setTextColor(Color.BLUE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTypeface(null, Typeface.BOLD);
        // The title color replaces the earlier blue, and a title color still at white falls back
        // to black.
        textView.setTextColor(getTitleColor() != Color.WHITE ? getTitleColor() : Color.BLACK);
        return textView;
    }

    /**
     * Returns the AdMob media view only when adType is 2; a view of another type under id 102 is
     * logged and yields null.
     */
    public MediaView getAMAdMedia() {
        try {
            if (adType == 2) {
                return (MediaView) findViewById(102);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        return null;
    }

    /**
     * Like the other getters, looks up the fixed id set by a create method. findViewById gives
     * null when the layout has no such view, and a view of another type raises a cast error that
     * is logged and turned into null.
     */
    public ImageView getAdAppIcon() {
        try {
            return (ImageView) findViewById(103);
        } catch (Exception e) {
            Logger.logError(e);
            return null;
        }
    }

    public TextView getAdBody() {
        try {
            return (TextView) findViewById(100);
        } catch (Exception e) {
            Logger.logError(e);
            return null;
        }
    }

    public TextView getAdCallToAction() {
        try {
            return (TextView) findViewById(107);
        } catch (Exception e) {
            Logger.logError(e);
            return null;
        }
    }

    public LinearLayout getAdChoicesContainer() {
        try {
            return (LinearLayout) findViewById(108);
        } catch (Exception e) {
            Logger.logError(e);
            return null;
        }
    }

    public TextView getAdHeadLine() {
        try {
            return (TextView) findViewById(104);
        } catch (Exception e) {
            Logger.logError(e);
            return null;
        }
    }

    public ImageView getAdImage() {
        try {
            return (ImageView) findViewById(101);
        } catch (Exception e) {
            Logger.logError(e);
            return null;
        }
    }

    public LinearLayout getAdLeftLogo() {
        try {
            return (LinearLayout) findViewById(109);
        } catch (Exception e) {
            Logger.logError(e);
            return null;
        }
    }

    public TextView getAdvertiser() {
        try {
            return (TextView) findViewById(105);
        } catch (Exception e) {
            Logger.logError(e);
            return null;
        }
    }

    public com.facebook.ads.MediaView getFBAdMedia() {
        try {
            if (adType == 1) {
                return (com.facebook.ads.MediaView) findViewById(102);
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
        return null;
    }

    /**
     * Builds a new full-width row on each call rather than finding an existing view;
     * createTextContainer uses it for the advertiser row.
     */
    public LinearLayout getLinearLayout() {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(createLayoutParams(1));
        return linearLayout;
    }

    public RatingBar getRatingBar() {
        try {
            return (RatingBar) findViewById(106);
        } catch (Exception e) {
            Logger.logError(e);
            return null;
        }
    }

    protected final RatingBar createRatingBar() {
        // The small rating style in indicator mode shows the stars read-only, out of five in
        // half-star steps.
        RatingBar ratingBar = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        ratingBar.setId(106);
        ratingBar.setLayoutParams(createLayoutParams(2));
        ratingBar.setIsIndicator(true);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(0.5f);
        return ratingBar;
    }

    /**
     * This method is not final so that subclasses can resize and restyle the button after the base
     * styling.
     */
    protected TextView createCallToActionView() {
        TextView textView = new TextView(context);
        textView.setId(107);
        LinearLayout.LayoutParams createLayoutParams = createLayoutParams(6);
        textView.setLayoutParams(createLayoutParams);
        createLayoutParams.rightMargin = AdUtils.dpToPx(context, 5);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // A color still at white means unset, and the background then uses a fixed ARGB value. The
        // text ends up as callToActionTextColor either way, because its fallback is white too.
        textView.setBackgroundColor(getCallToActionBgColor() != Color.WHITE ? getCallToActionBgColor() : -14057236);
        textView.setTextColor(getCallToActionTextColor() != Color.WHITE ? getCallToActionTextColor() : Color.WHITE);
        return textView;
    }

    protected final LinearLayout createChoicesContainer() {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(createLayoutParams(1));
        linearLayout.setId(108);
        linearLayout.setGravity(Gravity.RIGHT);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        return linearLayout;
    }

    /**
     * Builds the "AD" badge. applyStyle runs only after every property has been set.
     */
    protected final LinearLayout createLeftLogo() {
        // The badge text, size and colors are fixed and do not follow the color setters.
        RotatingView rotatingView = new RotatingView(context);
        rotatingView.setBackgroundColor(-15118434);
        rotatingView.setTextColor(Color.WHITE);
        rotatingView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        rotatingView.setLeftEdge(41.333f);
        rotatingView.setTopEdge(41.333f);
        rotatingView.setText("AD");
        rotatingView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        rotatingView.applyStyle();
        LinearLayout linearLayout = new LinearLayout(context);
        // Id 109 goes on the wrapper, not the badge, so getAdLeftLogo returns this LinearLayout.
        linearLayout.setId(109);
        linearLayout.addView(rotatingView);
        return linearLayout;
    }

    public final boolean isFixedHeight() {
        return fixedHeight;
    }

    /**
     * Setters only store the value, and create methods read it when they build a view. Views that
     * a subclass already built in its constructor keep their old colors.
     */
    public void setBodyColor(int i) {
        bodyColor = i;
    }

    public void setCallToActionBgColor(int i) {
        callToActionBgColor = i;
    }

    public void setCallToActionTextColor(int i) {
        callToActionTextColor = i;
    }

    public void setTitleColor(int i) {
        titleColor = i;
    }

}
