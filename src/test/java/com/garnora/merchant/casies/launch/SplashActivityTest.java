/*
 * Checks launch routing. After a delay, the splash starts either the guide or the login screen,
 * depending on saved preferences. Clearing SharedPreferenceUtil before each test makes every test
 * begin as a first run. Within the one test, pressing the guide's start button changes that state,
 * which is why the second splash goes to login.
 */
package com.garnora.merchant.casies.launch;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.garnora.merchant.R;
import com.garnora.merchant.casies.activities.GuideActivity;
import com.garnora.merchant.casies.homepage.activity.LoginActivity;
import com.garnora.merchant.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch: splash, then the guide on the first run and login after that. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        SharedPreferenceUtil.Instance.clear();
    }

    /**
     * Builds the splash, then polls up to 60 times at 50 ms each, about three seconds, idling the
     * main looper so delayed posts run. The Intent is read from the application's shadow rather
     * than from one activity's, and the test fails with a message if nothing was started.
     */
    private static Intent jumpAfterSplash() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 60 && next == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the splash opened nothing", next);
        return next;
    }

    @Test
    public void opensTheGuideOnTheFirstRunAndLoginAfterIt() throws Exception {
        assertEquals(GuideActivity.class.getName(), jumpAfterSplash().getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        // Moves straight to page index 2 without animation before checking the enabled states of
        // the views one and three.
        pager.setCurrentItem(2, false);
        assertTrue(!guide.findViewById(R.id.three).isEnabled() && guide.findViewById(R.id.one).isEnabled());
        // The start button is looked up through the pager, because it is part of a page.
        pager.findViewById(R.id.startBtn).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // Depends on the state written by the guide above; setUp clears it only before the next
        // test.
        assertEquals(LoginActivity.class.getName(), jumpAfterSplash().getComponent().getClassName());
    }
}
