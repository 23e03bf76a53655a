/*
 * Runs CountDownTimerButton on Robolectric's paused main looper, where idling for a time advances
 * the clock: a start disables the button and counts down from 60 seconds, and at the end it is
 * enabled again with its earlier text.
 */
package com.garnora.merchant.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CountDownTimerButtonTest {

    @Test
    public void countsDownTheSecondsThenTurnsBack() {
        CountDownTimerButton button = new CountDownTimerButton(RuntimeEnvironment.getApplication());
        button.setText("获取验证码");

        button.startCountDown();
        assertFalse(button.isEnabled());
        assertEquals("60秒后重新获取", button.getText().toString());

        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertEquals("40秒后重新获取", button.getText().toString());
        button.startCountDown();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // 21 seconds have passed since the first start, so 60 - 21 = 39; a restart would have
        // shown 59.
        assertEquals("a second start does not restart the count", "39秒后重新获取", button.getText().toString());

        // These 40 seconds pass the 39 that were left.
        ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }
}
