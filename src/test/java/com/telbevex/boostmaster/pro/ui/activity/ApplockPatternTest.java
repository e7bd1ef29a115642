/*
 * A pattern-drawing helper shared by the lock and browser tests, plus a test that setting a
 * password takes the same pattern drawn twice. draw turns row and column pairs into one touch
 * gesture on a laid-out pattern view. The test checks the prompt after the first draw and the
 * stored gesture after the second.
 */
package com.telbevex.boostmaster.pro.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telbevex.boostmaster.pro.R;
import com.telbevex.boostmaster.pro.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApplockPatternTest {

    /** Draws through the given cells (row, column pairs) of the 3x3 pattern grid. */
    public static void draw(View view, int... cells) {
        // Cell centres sit at (column + 0.5) and (row + 0.5) times a third of the view's size; for
        // example, cell (1,2) on a 300x300 view is touched at x 250, y 150, and a view of size 0
        // puts every touch at 0,0.
        float cellWidth = view.getWidth() / 3f;
        float cellHeight = view.getHeight() / 3f;
        long time = SystemClock.uptimeMillis();
        // cells must hold an even count, because an odd count makes cells[i + 1] run past the end;
        // the first pair sends DOWN, the last sends UP and the rest send MOVE, so a single pair
        // sends only DOWN with no UP.
        for (int i = 0; i < cells.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == cells.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Event times step by i from one start time, which keeps the gesture's events in
            // order; x comes from the column and y from the row.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action,
                    (cells[i + 1] + 0.5f) * cellWidth, (cells[i] + 0.5f) * cellHeight, 0));
        }
    }

    @Test
    public void patternDrawnTwiceBecomesTheAppLockPassword() {
        // With setpwd set, the first draw only asks for the second input, and the matching second
        // draw saves the gesture.
        Intent intent = new Intent().putExtra("setpwd", true).putExtra("applock_mainenter", true);
        ApplockActivity activity = Robolectric.buildActivity(ApplockActivity.class, intent).setup().get();
        View pattern = activity.findViewById(R.id.pattern_lock_view);
        TextView state = activity.findViewById(R.id.tv_notifi_state);

        draw(pattern, 0, 0, 0, 1, 0, 2, 1, 2);
        assertEquals(activity.getString(R.string.applock_second_input), state.getText().toString());
        draw(pattern, 0, 0, 0, 1, 0, 2, 1, 2);
        // Cells (0,0),(0,1),(0,2),(1,2) are stored as "0125", the password the other tests preset.
        assertEquals("0125", PrefsUtils.getString(activity, "applock_pwd_gesture", ""));
    }
}
