/*
 * Shows a LottleView over a LoginActivity and checks two things: its play view runs the registered
 * callback while the dialog stays open, and its close view dismisses it.
 */
package com.brivotor.utils;

import com.brivotor.AppTestBase;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LottleViewTest extends AppTestBase {

    @Test
    public void playRunsTheCallbackAndCloseDismisses() {
        LottleView lottery = new LottleView(start(LoginActivity.class));
        // A one-element array lets the lambda record the call, since a local it captures must be
        // effectively final.
        boolean[] played = {false};
        lottery.setCallBack(() -> played[0] = true);
        lottery.show();

        ShadowDialog.getLatestDialog().findViewById(R.id.play_tv).performClick();
        assertTrue(played[0]);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
