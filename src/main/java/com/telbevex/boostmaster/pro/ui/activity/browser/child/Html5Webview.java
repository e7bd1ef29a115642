/*
 * Sets up the page view once in the constructor, with JavaScript, DOM storage and wide-viewport
 * layout. It attaches one client that keeps navigation to http and https, and another that handles
 * full-screen video. The owner must call setFullView before any video can show. The chrome client
 * and hideFrameLayout share customView and customViewCallback, which are set only while a video is
 * shown.
 */
package com.telbevex.boostmaster.pro.ui.activity.browser.child;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.telbevex.boostmaster.pro.callback.CurrentUrlCallback;

/**
 * The private browser's page view: pages load inside it, each new address is reported to the
 * callback, and a full-screen video swaps the browser for the video frame until it ends.
 */
public class Html5Webview extends WebView {
    private CurrentUrlCallback urlCallback;
    private View browserView;
    private FrameLayout videoFrame;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    @SuppressLint("SetJavaScriptEnabled")
    public Html5Webview(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With overview mode on, a page is laid out at its viewport width and then zoomed out to
        // fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the load, so only http and https addresses open here; links
                // with other schemes are dropped and nothing else opens them.
                return !(url.startsWith("http://") || url.startsWith("https://"));
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (urlCallback != null) {
                    urlCallback.getCurrentUrl(url);
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The video is refused when setFullView has not given a frame or a video is
                // already shown; calling onCustomViewHidden tells the engine its view was not
                // taken.
                if (videoFrame == null || customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                customView = view;
                customViewCallback = callback;
                videoFrame.addView(view);
                videoFrame.setVisibility(View.VISIBLE);
                if (browserView != null) {
                    browserView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onHideCustomView() {
                hideFrameLayout();
            }
        });
    }

    /** The browser's content view and the frame that a full-screen video takes instead. */
    public void setFullView(View browserView, FrameLayout videoFrame) {
        this.browserView = browserView;
        this.videoFrame = videoFrame;
    }

    public void setCurrentUrlListener(CurrentUrlCallback callback) {
        urlCallback = callback;
    }

    /** Ends a full-screen video and shows the browser again. */
    public void hideFrameLayout() {
        if (videoFrame != null) {
            videoFrame.removeAllViews();
            videoFrame.setVisibility(View.GONE);
        }
        if (browserView != null) {
            browserView.setVisibility(View.VISIBLE);
        }
        // The engine is told the video view is gone, then both fields are cleared so the next
        // onShowCustomView is not refused.
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        customView = null;
        customViewCallback = null;
    }
}
