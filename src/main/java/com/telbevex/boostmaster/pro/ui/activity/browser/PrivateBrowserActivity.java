/*
 * Runs a private browser screen that switches between a home panel (shortcut tiles and an address
 * field) and a browsing area holding one Html5Webview at a time. onCreate wires the views, starts
 * an ad load whose result arrives as message 5000 on mHandler, and opens any URL from a VIEW
 * intent. Typed, bookmarked or intent URLs go through onEditorAction, loadUrl, smartUrlFilter or
 * onActivityResult. They end in loadWebView(String), which builds a fresh view, or reloadWebView,
 * which reuses the current one. ClearWebView returns to the home panel and tears the view down
 * afterwards, and the isHome flag records which panel is showing. Bookmarks are gated by a
 * PrivateLockerView or a confirmation dialog, and a successful unlock sets isUnlock.
 */
package com.telbevex.boostmaster.pro.ui.activity.browser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.callback.CurrentUrlCallback;
import com.telbevex.boostmaster.pro.hardware.NativeAdManager;
import com.telbevex.boostmaster.pro.ui.activity.BaseActivity;
import com.telbevex.boostmaster.pro.ui.activity.browser.child.CommonPopupWindow;
import com.telbevex.boostmaster.pro.ui.activity.browser.child.Html5Webview;
import com.telbevex.boostmaster.pro.ui.activity.browser.child.PrivateLockerView;
import com.telbevex.boostmaster.pro.utils.AnalyticsTracker;
import com.telbevex.boostmaster.pro.utils.AppLog;
import com.telbevex.boostmaster.pro.utils.AppUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrivateBrowserActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, CommonPopupWindow.ViewInterface {

    protected static final Pattern ACCEPTED_URI_SCHEMA = Pattern.compile(
            "(?i)" +
                    "(" +
                    "(?:http|https|file)://" +
                    "|(?:inline|data|about|javascript):" +
                    ")" +
                    "(.*)"
    );
    /**
     * Kept so that a click on a popup item, or on any bookmark trigger, can dismiss it; a new
     * instance is built only when none is showing.
     */
    private CommonPopupWindow popupWindow;
    private ImageView menu_title, main_back, go_browser, back_browser, home_browser, refresh_browser, bookmark, icon_browser;
    private LinearLayout lin_adress1, lin_adress2, lin_adress3, lin_adress4, lin_adress5, lin_webview,
            lin_edit_title, lin_private_browser_main, lin_webview_main, ad_linear;
    private RelativeLayout linear_body;
    private Html5Webview html5Webview;
    private EditText edit_title, edit_body;
    private FrameLayout mFrameLayout_video;
    private TextView dialogTitle, dialogContent, dialogBtnCancel, dialogBtnOK;
    private LinearLayout dialogLayout;
    /**
     * Mirrors whether dialogLayout is visible, so the back key closes the dialog before anything
     * else.
     */
    private boolean isShowDialog;
    /**
     * True while the home panel is showing. loadHomePage sets it and both page-loading paths clear
     * it. Back finishes the activity only while it is true, and bookmark results open a new view
     * only while it is true.
     */
    private boolean isHome = true;
    /**
     * Set to true only by lockerListener and never reset in this class, so after one unlock the
     * bookmark triggers skip the locker for the rest of the activity's life.
     */
    private boolean isUnlock;
    private TextView textView_title;
    private PrivateLockerView lockerView;
    /**
     * Bound to the main looper, so both the ad callback and ClearWebView's delayed teardown run on
     * the UI thread. Only message 5000 is acted on; it places the ad in ad_linear, and other codes
     * are passed to the superclass and otherwise ignored.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5000:
                    showAd(ad_linear);
                    break;
            }
        }
    };

    /**
     * Shows the home page at once, then tears down the current web view 500 ms later on the main
     * looper. The field is let go at once, so a page opened in between gets a view of its own; a
     * second teardown queued by repeated taps finds nothing to tear down.
     */
    private void ClearWebView() {
        try {
            final Html5Webview webview = html5Webview;
            html5Webview = null;
            loadHomePage();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (webview != null) {
                        webview.loadUrl("about:blank");
                        clearCookies(PrivateBrowserActivity.this);
                        webview.clearCache(true);
                        webview.clearHistory();
                        webview.clearFormData();
                        webview.setWebChromeClient(null);
                        webview.setWebViewClient(null);
                        // The next page needs loadWebView(String) to build a new view, and
                        // reloadWebView loads nothing while the field is null.
                        lin_webview_main.removeView(webview);
                        webview.destroy();
                        getCacheDir().delete();
                    }
                }
            }, 500);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Handles a VIEW intent that launched the activity: the URI text is normalised by
     * smartUrlFilter and then opened in a new view. Other actions leave the home panel as it is.
     */
    private void checkOutsideData() {
        try {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (Intent.ACTION_VIEW.equals(action)) {
                Uri uri = intent.getData();
                // A VIEW intent without data yields an empty string, which is not filtered into a
                // search and leaves the home page.
                String url = uri != null ? uri.toString() : "";
                if (!TextUtils.isEmpty(url)) url = smartUrlFilter(url);
                // The scheme is read from the filtered URL, so file and javascript links are
                // refused whatever case they arrive in. An empty url has a null scheme, passes
                // this check, and is then stopped by the emptiness test below.
                String scheme = Uri.parse(url).getScheme();
                if ("file".equalsIgnoreCase(scheme) || "javascript".equalsIgnoreCase(scheme)) return;
                if (!TextUtils.isEmpty(url)) loadWebView(url);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Works only through the process-wide CookieManager, so it clears cookies for every WebView in
     * the app, not just this screen's. From API 22 the removal is asynchronous and its callback
     * just logs the result; flush() persists the change. Older releases go through
     * CookieSyncManager, starting a sync, removing all cookies and session cookies, then stopping
     * and forcing a sync.
     */
    public static void clearCookies(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
                    @Override
                    public void onReceiveValue(Boolean b) {
                        AppLog.logInfo("is clear=" + b);
                    }
                });
                CookieManager.getInstance().flush();
            } else {
                CookieSyncManager cookieSyncMgr = CookieSyncManager.createInstance(context);
                cookieSyncMgr.startSync();
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                cookieManager.removeSessionCookie();
                cookieSyncMgr.stopSync();
                cookieSyncMgr.sync();
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * dialogLayout can be null if initDialog failed partway, so both this method and showDialog
     * leave the flag alone in that case.
     */
    private void dismissDialog() {
        if (dialogLayout != null) {
            isShowDialog = false;
            dialogLayout.setVisibility(View.GONE);
        }
    }

    /**
     * mAdManager is inherited from BaseActivity. The handler is set before loadAd starts, and the
     * ad is then shown through message 5000 on mHandler rather than directly. The value 11 is
     * passed both as the scene and as the load argument.
     */
    private void initAd() {
        mAdManager = new NativeAdManager(this);
        mAdManager.setScene(11);
        mAdManager.setHandler(mHandler);
        mAdManager.loadAd(11);
    }

    /**
     * Builds the overlay shown when bookmarks have no password yet. Giving ll_dialog a null
     * listener still makes it clickable, so taps on the card itself are consumed and only taps on
     * the outer dialogLayout fall through to dismiss it.
     */
    private void initDialog() {
        try {
            dialogTitle = (TextView) findViewById(R.id.tv_dialog_title);
            dialogTitle.setText(getString(R.string.dialog_pb_bm_title));
            dialogContent = (TextView) findViewById(R.id.tv_dialog_content);
            dialogContent.setText(R.string.dialog_pb_bm_content);
            dialogBtnCancel = (TextView) findViewById(R.id.tv_cancel);
            dialogBtnOK = (TextView) findViewById(R.id.tv_sure);
            findViewById(R.id.ll_dialog).setOnClickListener(null);
            dialogLayout = (LinearLayout) findViewById(R.id.dialogLayout);
            dialogLayout.setOnClickListener(this);
            dialogBtnCancel.setOnClickListener(this);
            dialogBtnOK.setOnClickListener(this);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Every interactive view reports to this activity's onClick or onEditorAction. Back and
     * forward start tinted gray because no page history exists yet. A failing lookup is logged,
     * and the fields after it stay null.
     */
    private void initView() {
        try {

            edit_title = (EditText) findViewById(R.id.edit_privt_browser_title);
            textView_title = (TextView) findViewById(R.id.tv_privt_browser_title);
            lin_edit_title = (LinearLayout) findViewById(R.id.lin_privt_browser_title);
            edit_body = (EditText) findViewById(R.id.edit_privt_browser_body);
            menu_title = (ImageView) findViewById(R.id.menu_privt_browser_title);
            lin_adress1 = (LinearLayout) findViewById(R.id.lin_adress1_privt_browser_body);
            lin_adress2 = (LinearLayout) findViewById(R.id.lin_adress2_privt_browser_body);
            lin_adress3 = (LinearLayout) findViewById(R.id.lin_adress3_privt_browser_body);
            lin_adress4 = (LinearLayout) findViewById(R.id.lin_adress4_privt_browser_body);
            lin_adress5 = (LinearLayout) findViewById(R.id.bookmark_privt_browser_body);
            linear_body = (RelativeLayout) findViewById(R.id.linear_privt_browser_body);
            lin_webview = (LinearLayout) findViewById(R.id.lin_privt_browser_wb);
            back_browser = (ImageView) findViewById(R.id.back_browser_privt_browser_wb);
            go_browser = (ImageView) findViewById(R.id.go_browser_privt_browser_wb);
            home_browser = (ImageView) findViewById(R.id.home_browser_privt_browser_wb);
            refresh_browser = (ImageView) findViewById(R.id.refresh_browser_privt_browser_wb);
            bookmark = (ImageView) findViewById(R.id.book_browser_privt_browser_wb);
            main_back = (ImageView) findViewById(R.id.back_browser_privt_browser_title);
            icon_browser = (ImageView) findViewById(R.id.icon_browser_privt_browser_title);
            mFrameLayout_video = (FrameLayout) findViewById(R.id.mFrameLayout_video);
            lin_private_browser_main = (LinearLayout) findViewById(R.id.lin_private_browser_main);
            lin_webview_main = (LinearLayout) findViewById(R.id.lin_webview_main);
            ad_linear = (LinearLayout) findViewById(R.id.ad_linear_private_browser);
            edit_title.setOnEditorActionListener(this);
            edit_title.setOnClickListener(this);
            edit_body.setOnEditorActionListener(this);
            lin_edit_title.setOnClickListener(this);
            menu_title.setOnClickListener(this);
            lin_adress1.setOnClickListener(this);
            lin_adress2.setOnClickListener(this);
            lin_adress3.setOnClickListener(this);
            lin_adress4.setOnClickListener(this);
            lin_adress5.setOnClickListener(this);
            back_browser.setOnClickListener(this);
            go_browser.setOnClickListener(this);
            home_browser.setOnClickListener(this);
            refresh_browser.setOnClickListener(this);
            bookmark.setOnClickListener(this);
            main_back.setOnClickListener(this);
            back_browser.setColorFilter(ContextCompat.getColor(this, R.color.gray));
            go_browser.setColorFilter(ContextCompat.getColor(this, R.color.gray));
            // The locker listener is a field initialiser, so it is already non-null when it is
            // handed over here.
            lockerView = new PrivateLockerView(this, findViewById(R.id.pb_lockerview));
            lockerView.setLockerListener(lockerListener);
            initDialog();
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Only swaps visibility back to the home layout and sets isHome; the web view itself is left
     * to ClearWebView's delayed teardown.
     */
    private void loadHomePage() {
        isHome = true;
        textView_title.setVisibility(View.VISIBLE);
        edit_title.setVisibility(View.GONE);
        lin_edit_title.setVisibility(View.GONE);
        linear_body.setVisibility(View.VISIBLE);
        lin_webview.setVisibility(View.GONE);
        icon_browser.setVisibility(View.VISIBLE);
        main_back.setVisibility(View.GONE);
    }

    private void loadUrl(String url, boolean isReload) {
        try {
            if (url.equals("google.com") || url.equals("facebook.com") || url.equals("youtube.com") || url.equals("twitter.com") || url.equals("google.cn")) {
                url = "http://www." + url;
            } else if (url.startsWith("www.")) {
                url = "http://" + url;
            } else {
                url = "http://www.google.com/search?q=" + Uri.encode(url);
            }
            if (isReload) reloadWebView(url);
            else loadWebView(url);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Builds a new view each call and appends it to lin_webview_main. The main layout and video
     * frame are passed to setFullView, and onKeyDown relies on that frame when video is visible.
     * The URL callback keeps the address bar and the back and forward tints in step with
     * navigation: white when history exists in that direction, gray when not.
     */
    private void loadWebView() {
        html5Webview = new Html5Webview(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        html5Webview.setLayoutParams(lp);
        html5Webview.setFocusable(true);
        html5Webview.setFocusableInTouchMode(true);
        html5Webview.setFullView(lin_private_browser_main, mFrameLayout_video);
        html5Webview.setCurrentUrlListener(new CurrentUrlCallback() {
            @Override
            public void getCurrentUrl(String url) {
                try {
                    edit_title.setText(url);
                    if (!html5Webview.canGoBack())
                        back_browser.setColorFilter(ContextCompat.getColor(PrivateBrowserActivity.this, R.color.gray));
                    else
                        back_browser.setColorFilter(ContextCompat.getColor(PrivateBrowserActivity.this, R.color.white));
                    if (!html5Webview.canGoForward())
                        go_browser.setColorFilter(ContextCompat.getColor(PrivateBrowserActivity.this, R.color.gray));
                    else
                        go_browser.setColorFilter(ContextCompat.getColor(PrivateBrowserActivity.this, R.color.white));
                } catch (Exception e) {
                    AppLog.logException(e);
                }
            }
        });
        lin_webview_main.addView(html5Webview);
    }

    /**
     * Switches to the browsing layout and shows the URL in a gray, non-focusable address bar;
     * tapping the bar in onClick makes it editable again. It then always builds a fresh view
     * through loadWebView(), unlike reloadWebView.
     */
    private void loadWebView(String url) {
        try {
            if (isHome) isHome = false;
            textView_title.setVisibility(View.GONE);
            edit_title.setVisibility(View.VISIBLE);
            lin_edit_title.setVisibility(View.VISIBLE);
            linear_body.setVisibility(View.GONE);
            lin_webview.setVisibility(View.VISIBLE);
            edit_title.setText(url);
            edit_title.clearFocus();
            edit_title.setFocusable(false);
            edit_title.setTextColor(getResources().getColor(R.color.text_grey));
            loadWebView();
            // Focus moves to the page before loading, so key input reaches the web content and not
            // the address bar.
            html5Webview.requestFocusFromTouch();
            html5Webview.loadUrl(url);
            icon_browser.setVisibility(View.GONE);
            main_back.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Loads into the existing view without touching the layout. If the field is null, nothing is
     * loaded and only isHome changes.
     */
    private void reloadWebView(String url) {
        try {
            if (isHome) isHome = false;
            if (html5Webview != null) {
                edit_title.setText(url);
                edit_title.clearFocus();
                edit_title.setFocusable(false);
                edit_title.setTextColor(getResources().getColor(R.color.text_grey));
                html5Webview.loadUrl(url);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    private void showDialog() {
        if (dialogLayout != null) {
            isShowDialog = true;
            dialogLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Request code 10010 is what onActivityResult matches to read the chosen bookmark.
     */
    private void startBookMarkActivity() {
        startActivityForResult(new Intent(this, BookMarkActivity.class), 10010);
    }

    /**
     * CommonPopupWindow calls this with the inflated popup layout, and the three menu items are
     * routed to onClick, where each id has its own case.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.private_browser_popup:
                TextView createShortCut = (TextView) view.findViewById(R.id.popup_create_shortcut);
                TextView privateBook = (TextView) view.findViewById(R.id.popup_private_book);
                TextView setting = (TextView) view.findViewById(R.id.popup_setting);
                createShortCut.setOnClickListener(this);
                privateBook.setOnClickListener(this);
                setting.setOnClickListener(this);
                break;
        }
    }

    /**
     * Only request code 10010 is handled, and the result code is not checked; a null intent, for
     * example when the user leaves without choosing, is ignored. A schemeless bookmark goes
     * through loadUrl, reusing the view unless on home. One with a scheme opens a new view from
     * home, or reuses the current one. A missing extra makes Uri.parse throw, and the catch logs
     * it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10010:
                if (data != null) {
                    try {
                        String url = data.getStringExtra("p_book_mark_content");
                        String scheme = Uri.parse(url).getScheme();
                        if (TextUtils.isEmpty(scheme)) {
                            loadUrl(url, !isHome);
                        } else {
                            if (isHome) loadWebView(url);
                            else reloadWebView(url);
                        }
                    } catch (Exception e) {
                        AppLog.logException(e);
                    }
                }
                break;
        }
    }

    /**
     * Handles every click source wired in initView, initDialog and getChildView; any exception is
     * logged and the click has no further effect.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                // Reverses loadWebView's locked gray state so the user can type a new address.
                case R.id.edit_privt_browser_title:
                    edit_title.setTextColor(Color.parseColor("#000000"));
                    edit_title.setFocusable(true);
                    edit_title.setFocusableInTouchMode(true);
                    break;
                case R.id.lin_privt_browser_title:
                    break;
                case R.id.menu_privt_browser_title:
                    // A new popup is built only when none is showing, so repeated taps on the menu
                    // icon do not stack windows.
                    if (popupWindow == null || !popupWindow.isShowing()) {
                        popupWindow = new CommonPopupWindow.Builder(this)
                                .setView(R.layout.private_browser_popup)
                                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                .setAnimationStyle(R.style.animLeft)
                                .setViewOnclickListener(this)
                                .create();
                        // The negative offsets shift the drop-down left by the popup's reported
                        // width and up by the icon's height, so its top lines up with the icon's
                        // top instead of opening below it.
                        popupWindow.showAsDropDown(menu_title, -popupWindow.getWidth(), -menu_title.getHeight());
                    }
                    break;
                case R.id.lin_adress1_privt_browser_body:
                    loadWebView("http://www.google.com");
                    break;
                case R.id.lin_adress2_privt_browser_body:
                    loadWebView("http://www.facebook.com");
                    break;
                case R.id.lin_adress3_privt_browser_body:
                    loadWebView("http://www.twitter.com");
                    break;
                case R.id.lin_adress4_privt_browser_body:
                    loadWebView("http://www.youtube.com");
                    break;
                // The title-bar back arrow and the bottom home button share ClearWebView,
                // returning to home and discarding the page, cookies and cache.
                case R.id.back_browser_privt_browser_title:
                    ClearWebView();
                    break;
                // Tints are recomputed right after navigating, so an arrow turns gray once its end
                // of the history is reached.
                case R.id.back_browser_privt_browser_wb:
                    if (html5Webview != null) {
                        if (html5Webview.canGoBack()) {
                            html5Webview.goBack();//返回上一页面
                        }
                        if (!html5Webview.canGoBack())
                            back_browser.setColorFilter(ContextCompat.getColor(this, R.color.gray));
                        else
                            back_browser.setColorFilter(ContextCompat.getColor(this, R.color.white));
                        if (!html5Webview.canGoForward())
                            go_browser.setColorFilter(ContextCompat.getColor(this, R.color.gray));
                        else
                            go_browser.setColorFilter(ContextCompat.getColor(this, R.color.white));
                    }
                    break;
                case R.id.go_browser_privt_browser_wb:
                    if (html5Webview != null) {
                        if (html5Webview.canGoForward()) {
                            html5Webview.goForward();//前进下一页面
                        }
                        if (!html5Webview.canGoBack())
                            back_browser.setColorFilter(ContextCompat.getColor(this, R.color.gray));
                        else
                            back_browser.setColorFilter(ContextCompat.getColor(this, R.color.white));
                        if (!html5Webview.canGoForward())
                            go_browser.setColorFilter(ContextCompat.getColor(this, R.color.gray));
                        else
                            go_browser.setColorFilter(ContextCompat.getColor(this, R.color.white));
                    }
                    break;
                case R.id.refresh_browser_privt_browser_wb:
                    if (html5Webview != null) {
                        html5Webview.reload();
                    }
                    break;
                case R.id.home_browser_privt_browser_wb:
                    ClearWebView();
                    break;
                // Three triggers share one gate. Once unlocked, the bookmarks open directly. With
                // a saved password, the locker is shown. With none, the dialog asks first, and its
                // OK button opens the locker.
                case R.id.bookmark_privt_browser_body:
                case R.id.book_browser_privt_browser_wb:
                case R.id.popup_private_book:
                    if (popupWindow != null) popupWindow.dismiss();
                    if (isUnlock) startBookMarkActivity();
                    else if (lockerView != null) {
                        if (lockerView.hasBookMarkPassword()) lockerView.showLockerView();
                        else showDialog();
                    }
                    break;
                case R.id.popup_create_shortcut:
                    AppUtils.createShortcut(this, R.drawable.private_browser,
                            getString(R.string.shortcut_private_browser), getString(R.string.private_browser));//创建快捷方式
                    if (popupWindow != null) popupWindow.dismiss();
                    break;
                case R.id.popup_setting:
                    break;
                case R.id.dialogLayout:
                case R.id.tv_cancel:
                    dismissDialog();
                    break;
                case R.id.tv_sure:
                    dismissDialog();
                    if (lockerView != null) lockerView.showLockerView();
                    break;
                default:
                    loadWebView("http://www.google.com");
                    break;
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Order matters: the layout must be inflated before initView looks views up. initView must run
     * before initAd so that ad_linear exists when message 5000 arrives, and before
     * checkOutsideData, which switches layouts and builds a web view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_private_browser);
            AppUtils.setTranslucentStatus(this, true);
            initView();
            initAd();
            AnalyticsTracker.getInstance(this).logEvent("bm_browser_show_count");
            checkOutsideData();
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    /**
     * Only the view still held by the field is destroyed here; a view already released by
     * ClearWebView is handled by its own delayed task.
     */
    @Override
    protected void onDestroy() {
        if (html5Webview != null) html5Webview.destroy();
        super.onDestroy();
    }

    /**
     * Fires on the IME Send or Done action, or on an Enter key-down; event is null for IME
     * actions, hence the null check. It returns false so the editor keeps its default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        try {
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                    || event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                String url = v.getText().toString();
                if (!TextUtils.isEmpty(url)) {
                    String scheme = Uri.parse(url).getScheme();
                    if (TextUtils.isEmpty(scheme)) {
                        switch (v.getId()) {
                            case R.id.edit_privt_browser_title:
                                loadUrl(url, true);
                                break;
                            case R.id.edit_privt_browser_body:
                                loadUrl(url, false);
                                break;
                        }
                    } else {
                        switch (v.getId()) {
                            case R.id.edit_privt_browser_title:
                                reloadWebView(url);
                                break;
                            case R.id.edit_privt_browser_body:
                                loadWebView(url);
                                break;
                        }
                    }
                } else {
                    Toast.makeText(this, R.string.link_cannot_be_empty, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return false;
    }

    /**
     * Back is handled in priority order: close the dialog, close the locker, leave fullscreen
     * video, go back in page history, finish on home, otherwise return to home. The superclass is
     * not called for back, so none of these cases also triggers the default back behaviour. The
     * dialog and locker branches report the key as consumed, the others report false, and a thrown
     * exception also yields false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isExit = true;
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (isShowDialog) {
                    dismissDialog();
                } else if (lockerView != null && lockerView.isShowing()) {
                    lockerView.closeLockerView();
                } else {
                    if (html5Webview != null) {
                        if (mFrameLayout_video.getVisibility() == View.VISIBLE)
                            html5Webview.hideFrameLayout();
                        else if (html5Webview.canGoBack()) html5Webview.goBack();
                        else if (isHome) finish();
                        else ClearWebView();
                    } else {
                        if (isHome) finish();
                        else ClearWebView();
                    }
                    isExit = false;
                }
            } else {
                isExit = super.onKeyDown(keyCode, event);
            }
        } catch (Exception e) {
            AppLog.logException(e);
            isExit = false;
        }
        return isExit;
    }

    /**
     * Runs after a correct password. It clears the locker's reset mode, remembers the unlock for
     * later bookmark taps, and goes straight to the bookmarks.
     */
    private PrivateLockerView.LockerListener lockerListener = new PrivateLockerView.LockerListener() {
        @Override
        public void unlock() {
            if (lockerView != null) lockerView.setResetPwd(false);
            isUnlock = true;
            startBookMarkActivity();
        }
    };

    String smartUrlFilter(String url) {
        url = url.trim();
        boolean hasSpace = url.indexOf(' ') != -1;
        Matcher acceptedUriSchema = ACCEPTED_URI_SCHEMA.matcher(url);
        try {
            if (acceptedUriSchema.matches()) {
                String schema = acceptedUriSchema.group(1);
                String lowerCaseSchema = schema.toLowerCase();
                if (!lowerCaseSchema.equals(schema)) {
                    url = lowerCaseSchema + acceptedUriSchema.group(2);
                }
                if (hasSpace) {
                    url = url.replace(" ", "%20");
                }
                return url;
            }
            if (!hasSpace && Patterns.WEB_URL.matcher(url).matches()) {
                return URLUtil.guessUrl(url);
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return URLUtil.composeSearchUrl(url, "http://www.google.com/m?q=%s", "%s");
    }
}
