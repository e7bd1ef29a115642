/*
 * Robolectric tests of the ad SDK inside the launched app. Before each test, an offer list is
 * written into a temporary folder that an AdServer is given. The setup then waits until the app
 * has stored its "api_key" and points the SDK's "api_url" preference at that server. The first
 * test goes through the app's exit flow, finds the served offer in the ad container, clicks it and
 * counts the rows this adds to the SDK's log database. The second test checks that a page ad saves
 * its default unit keys to preferences.
 */
package com.online.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.online.sdk.api.PANativePageAd;
import com.online.sdk.balinter.BaseAdView;
import com.online.sdk.balinter.LogDatabase;
import com.online.sdk.balinter.SharedPrefsStore;
import com.online.sdk.standin.AdServer;
import com.telbevex.boostmaster.pro.AppLauncher;
import com.telbevex.boostmaster.pro.MainActivity;
import com.telbevex.boostmaster.pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    /**
     * JUnit creates a new folder for each test and deletes it afterwards, so offer files never
     * carry over from one test to the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AdServer server;
    private Application app;

    @Before
    public void serveOneOffer() throws Exception {
        File root = folder.getRoot();
        server = new AdServer(root, 0);
        // The "ads" entry's adv_id "o1" and title "Space Quest" are the values the first test
        // searches for. Its click_url is built from server.url(), so a click goes to this server.
        String offers = "{\"sconfig\":{\"load_ad_num\":1},\"config\":{\"t_adv\":7200},"
                + "\"sads\":[{\"key\":\"am_test_unit\",\"click_value\":\"0.5\",\"ecpm\":\"2.0\",\"adid\":\"s1\","
                + "\"union\":\"admob\",\"count\":5,\"time\":7200,\"cache_time\":3600}],"
                + "\"ads\":[{\"pname\":\"com.offer.game\",\"adv_id\":\"o1\",\"title\":\"Space Quest\","
                + "\"content\":\"Play now\",\"call_to_action\":\"Install\",\"click_url\":\"" + server.url() + "click\","
                + "\"icon\":\"\",\"img_h\":\"\"}]}";
        // The offer file sits in the root the server was built with.
        Files.write(new File(root, "ads.json").toPath(), offers.getBytes(StandardCharsets.UTF_8));

        app = RuntimeEnvironment.getApplication();
        // the app stores its configured (empty) server address at start; the test points it here
        while (SharedPrefsStore.getString(app, "api_key", null) == null) {
            // The loop has no time limit and ends only once the key has been stored.
            Thread.sleep(10);
        }
        // Written after the wait, so the app's own start-up write happens first and does not
        // replace this address.
        SharedPrefsStore.putString(app, "api_url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Depth-first search that returns the first TextView whose text has exactly the given
     * characters, or null. contentEquals compares character content, so styled text with the same
     * characters also matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the first column of the first row. A count(*) query returns one row even when nothing
     * matches, so moveToFirst cannot fail here. The cursor is closed by try-with-resources.
     */
    private int count(String sql) {
        try (Cursor cursor = LogDatabase.getDatabase(app).rawQuery(sql, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void offerFromTheServerFillsTheExitSlotAfterNoFillAndItsClickIsLogged() {
        MainActivity main = (MainActivity) AppLauncher.launch(app);
        // Gives start-up three seconds of looper and pool time, in 20 ms steps, before back is
        // pressed.
        AppLauncher.idle(3000);
        main.onBackPressed();
        AppLauncher.idle(500);
        View exitDialog = main.findViewById(R.id.ll_first_exit);
        assertEquals(View.VISIBLE, exitDialog.getVisibility());
        TextView title = findText(main.findViewById(R.id.cv_adContainer), "Space Quest");
        assertTrue(title != null);

        View ad = title;
        // The click is performed on the title's nearest BaseAdView ancestor. The loop assumes that
        // such an ancestor exists.
        while (!(ad instanceof BaseAdView)) {
            ad = (View) ad.getParent();
        }
        ad.performClick();
        AppLauncher.idle(500);
        // Exactly one row is expected in each table: the click table, keyed by the offer's adv_id,
        // and the action log. A duplicate write would make this fail.
        assertEquals(1, count("select count(*) from click_tb_ac where c_adid = 'o1'"));
        assertEquals(1, count("select count(*) from log_tb_ac where l_act = 'click'"));
    }

    @Test
    public void pageAdSavesItsDefaultKeys() {
        new PANativePageAd(app) { }.setAdsDefaultKeys("am_a,am_b");
        // The keys string is read back unchanged under "def_ads_data_1000".
        assertEquals("am_a,am_b", SharedPrefsStore.getString(app, "def_ads_data_1000", ""));
    }
}
