/*
 * Tests the features reached from the second child of MainActivity's bottom bar, which
 * openSecondTab clicks after launching the activity. One test puts text on the system clipboard,
 * follows it into the clipboard page's list and then deletes it. Another feeds notifications
 * straight into a NotificationMonitor service built by Robolectric and checks which ones are saved
 * and counted. The last checks that the app-manager and private-browser entries open their
 * fragment or activity.
 */
package com.telbevex.boostmaster.pro.ui.fragment.second;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbevex.boostmaster.pro.AppLauncher;
import com.telbevex.boostmaster.pro.MainActivity;
import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.model.ClipBoardData;
import com.telbevex.boostmaster.pro.model.NotifiHideInfo;
import com.telbevex.boostmaster.pro.service.NotificationMonitor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SecondTabTest {
    private MainActivity main;

    @Before
    public void openSecondTab() {
        main = (MainActivity) AppLauncher.launch(RuntimeEnvironment.getApplication());
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(1).performClick();
        AppLauncher.idle(100);
    }

    @Test
    public void copiedTextIsRecordedListedAndDeletedWithTheSystemClip() {
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is set, followed by an idle, before the page is opened, so the list must
        // already hold it when shown.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "meet at 8"));
        AppLauncher.idle(500);
        main.findViewById(R.id.ll_second_clipboard).performClick();
        AppLauncher.idle(1000);
        ClipboardFragment page = main.findFragment(ClipboardFragment.class);
        android.support.v7.widget.RecyclerView list = page.getView().findViewById(R.id.fragment_clip_recycle_view);
        // A fixed layout lets the RecyclerView create its row so that child 0 can be read.
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("meet at 8", ((TextView) list.getChildAt(0).findViewById(R.id.clip_item_content)).getText().toString());

        page.getView().findViewById(R.id.fragment_clip_checkbox).performClick();
        AppLauncher.idle(100);
        // Right after the delete click inside AppLauncher.poolOnly, the adapter still counts one
        // item. The stored records, the list, the finish layout and the system clip are checked
        // only after the following idle.
        AppLauncher.poolOnly(() -> page.getView().findViewById(R.id.fragment_clip_del_btn).performClick());
        assertEquals(1, list.getAdapter().getItemCount());
        AppLauncher.idle(1000);
        assertTrue(ClipBoardData.listAll(ClipBoardData.class).isEmpty());
        assertFalse(list.isShown());
        AppLauncher.assertOnScreen(page.getView().findViewById(R.id.fragment_clean_finish_layout));
        // Deleting also replaces the system clip's text with an empty string.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Builds a status-bar notification with the package as both its package and op package, id 1,
     * no tag and channel c.
     */
    private static StatusBarNotification posted(String pname, String title) {
        Notification notification = new Notification.Builder(RuntimeEnvironment.getApplication(), "c")
                .setContentTitle(title).setContentText("hello").setSmallIcon(R.drawable.ic_launcher).build();
        return new StatusBarNotification(pname, pname, 1, null, 0, 0, 0, notification, Process.myUserHandle(), 0);
    }

    @Test
    public void notificationsOfAppsNotIgnoredAreHiddenAndCountedThenListed() {
        NotificationMonitor monitor = Robolectric.buildService(NotificationMonitor.class).create().get();
        monitor.onNotificationPosted(posted("com.chat.app", "Anna"));
        monitor.onNotificationPosted(posted("com.android.dialer", "Missed call"));
        // Only the chat app's notification is saved; the dialer one is not recorded.
        List<NotifiHideInfo> hidden = NotifiHideInfo.listAll(NotifiHideInfo.class);
        assertEquals(1, hidden.size());
        assertEquals("Anna", hidden.get(0).getTitle());
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The monitor also leaves a notification with id 12 in the notification manager.
        assertNotNull(shadowOf(manager).getNotification(12));

        main.findViewById(R.id.noti_manage_ftg_tab_sec_privt).performClick();
        AppLauncher.idle(1000);
        NotiListFrg page = main.findFragment(NotiListFrg.class);
        // tv_include_notilist shows notification_count formatted with the one saved notification.
        assertEquals(main.getString(R.string.notification_count, "1"),
                ((TextView) page.getView().findViewById(R.id.tv_include_notilist)).getText().toString());
    }

    @Test
    public void entriesOpenTheirFeatures() {
        main.findViewById(R.id.ll_second_appmanager).performClick();
        AppLauncher.idle(500);
        // The app-manager entry adds AppManagerFragment, and the back press returns before the
        // next entry is tried.
        assertNotNull(main.findFragment(AppManagerFragment.class));
        main.onBackPressed();
        AppLauncher.idle(500);
        main.findViewById(R.id.privt_browser_ftg_tab_sec_privt).performClick();
        // The browser entry starts PrivateBrowserActivity while MainActivity stays open.
        assertEquals("com.telbevex.boostmaster.pro.ui.activity.browser.PrivateBrowserActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(main.isFinishing());
    }
}
