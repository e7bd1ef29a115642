/*
 * Checks that ProgressView.getInt rounds halves up: 0.6405 × 360 = 230.58 gives 231, 180.5 gives
 * 181 and 180.49 gives 180.
 */
package com.telbevex.boostmaster.pro.ui.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressViewTest {

    @Test
    public void getIntRoundsHalfUp() {
        assertEquals(231, ProgressView.getInt(0.6405 * 360));
        assertEquals(181, ProgressView.getInt(180.5));
        assertEquals(180, ProgressView.getInt(180.49));
    }
}
