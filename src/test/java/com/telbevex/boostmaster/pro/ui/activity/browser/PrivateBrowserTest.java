/*
 * Robolectric tests for the private browser: searching typed words, opening a bookmark added
 * behind a pattern lock, keeping a site's page after going home, and deleting bookmarks. Every
 * test starts from AppLauncher.freshProcess and a freshly set-up PrivateBrowserActivity. loadedUrl
 * reads the URL of the newest WebView in the page container. The bookmark tests build
 * BookMarkActivity directly, and one passes its result back to the browser by hand.
 */
package com.telbevex.boostmaster.pro.ui.activity.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.telbevex.boostmaster.pro.AppLauncher;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.model.BookMarkInfo;
import com.telbevex.boostmaster.pro.ui.activity.ApplockPatternTest;
import com.telbevex.boostmaster.pro.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivateBrowserTest {
    private PrivateBrowserActivity browser;

    @Before
    public void openBrowser() {
        AppLauncher.freshProcess();
        browser = Robolectric.buildActivity(PrivateBrowserActivity.class).setup().get();
    }

    /**
     * Pages are children of lin_webview_main and the last child is read, so this returns the URL
     * last loaded into the newest page.
     */
    private String loadedUrl() {
        ViewGroup pages = browser.findViewById(R.id.lin_webview_main);
        return shadowOf((WebView) pages.getChildAt(pages.getChildCount() - 1)).getLastLoadedUrl();
    }

    @Test
    public void typedWordsAreSearchedAndAddressesLoaded() {
        EditText address = browser.findViewById(R.id.edit_privt_browser_body);
        address.setText("c++ & rust");
        // Pressing Done on the address field submits it, and words that are not an address become
        // a search URL.
        address.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The query is percent-encoded: '+' becomes %2B, a space becomes %20 and '&' becomes %26,
        // so "c++ & rust" gives c%2B%2B%20%26%20rust.
        assertEquals("http://www.google.com/search?q=c%2B%2B%20%26%20rust", loadedUrl());
        AppLauncher.idle(100);
        AppLauncher.assertOnScreen(browser.findViewById(R.id.lin_webview_main));
    }

    @Test
    public void bookmarkAddedBehindThePatternOpensInTheBrowser() {
        // The bookmark password must be stored before the activity is created, so the browser
        // built in openBrowser is replaced by a new one that reads it.
        PrefsUtils.setString(browser, "share_pri_bm_pwd", "0125");
        browser = Robolectric.buildActivity(PrivateBrowserActivity.class).setup().get();
        browser.findViewById(R.id.bookmark_privt_browser_body).performClick();
        AppLauncher.idle(100);
        AppLauncher.idle(100);
        AppLauncher.assertOnScreen(browser.findViewById(R.id.pb_lock_view));
        // Drawing the stored pattern on pb_lock_view unlocks the bookmarks, which the browser then
        // opens for a result.
        ApplockPatternTest.draw(browser.findViewById(R.id.pb_lock_view), 0, 0, 0, 1, 0, 2, 1, 2);
        Intent request = shadowOf(browser).getNextStartedActivityForResult().intent;
        assertEquals(BookMarkActivity.class.getName(), request.getComponent().getClassName());

        // Robolectric does not run the started activity, so BookMarkActivity is built from the
        // captured request intent.
        BookMarkActivity bookmarks = Robolectric.buildActivity(BookMarkActivity.class, request).setup().get();
        AppLauncher.idle(100);
        TextView newMark = bookmarks.findViewById(R.id.mark_bottom_leftBtn);
        AppLauncher.assertOnScreen(newMark);
        assertEquals(bookmarks.getString(R.string.bookmark_newmark), newMark.getText().toString());
        newMark.performClick();
        AppLauncher.idle(100);
        ((EditText) bookmarks.findViewById(R.id.mark_edit_title)).setText("Docs");
        ((EditText) bookmarks.findViewById(R.id.mark_edit_url)).setText("https://docs.example.org/");
        // Saving with the title-bar button must leave exactly one BookMarkInfo row after a second
        // of idling.
        bookmarks.findViewById(R.id.titlebar_rightBtn).performClick();
        AppLauncher.idle(1000);
        assertEquals(1, BookMarkInfo.listAll(BookMarkInfo.class).size());

        RecyclerView list = bookmarks.findViewById(R.id.rcv_bookmarkList);
        // The list is measured and laid out by hand so its first row exists to be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        list.getChildAt(0).performClick();
        assertTrue(bookmarks.isFinishing());
        // Hands the bookmark screen's result code and intent back to the browser as the result of
        // the same request, and the browser then loads the chosen URL.
        shadowOf(browser).receiveResult(request, shadowOf(bookmarks).getResultCode(), shadowOf(bookmarks).getResultIntent());
        assertEquals("https://docs.example.org/", loadedUrl());
    }

    @Test
    public void aSiteOpenedRightAfterHomeKeepsItsPage() {
        // Opens the first site, goes home, then opens the second site; the page container must end
        // with one page that shows the second site's URL.
        browser.findViewById(R.id.lin_adress1_privt_browser_body).performClick();
        AppLauncher.idle(100);
        browser.findViewById(R.id.home_browser_privt_browser_wb).performClick();
        AppLauncher.idle(100);
        browser.findViewById(R.id.lin_adress2_privt_browser_body).performClick();
        AppLauncher.idle(1000);
        assertEquals(1, ((ViewGroup) browser.findViewById(R.id.lin_webview_main)).getChildCount());
        assertEquals("http://www.facebook.com", loadedUrl());
    }

    @Test
    public void deletedBookmarksLeaveTheShownListOnTheMainThread() {
        BookMarkInfo mark = new BookMarkInfo();
        mark.setBookMarkTitle("Docs");
        mark.setBookMarkContent("https://docs.example.org/");
        mark.save();
        BookMarkActivity bookmarks = Robolectric.buildActivity(BookMarkActivity.class).setup().get();
        AppLauncher.idle(200);
        RecyclerView list = bookmarks.findViewById(R.id.rcv_bookmarkList);
        bookmarks.findViewById(R.id.mark_bottom_rightBtn).performClick();
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        list.getChildAt(0).findViewById(R.id.mark_item_checkbox).performClick();
        // The delete click runs through AppLauncher.poolOnly; the database row is gone right
        // afterwards, but the adapter still holds the item until the main looper is idled, so the
        // shown list only changes on the main thread.
        AppLauncher.poolOnly(() -> bookmarks.findViewById(R.id.mark_bottom_leftBtn).performClick());
        assertEquals(0, BookMarkInfo.listAll(BookMarkInfo.class).size());
        assertEquals(1, list.getAdapter().getItemCount());
        AppLauncher.idle(100);
        assertEquals(0, list.getAdapter().getItemCount());
        // Once the list is empty, the no-content view is shown.
        AppLauncher.assertOnScreen(bookmarks.findViewById(R.id.mark_nocontent));
    }
}
