/*
 * Checks IntroActivity's three-page pager: its button stays hidden until the last page, then a
 * click starts MainActivity and finishes the intro.
 */
package com.prinerix.app.youhuio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.prinerix.app.youhuio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    @Test
    public void buttonShowsOnTheLastPageAndOpensMainActivity() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.intro_viewpager);
        View button = intro.findViewById(R.id.intro_button);
        // With 3 pages, index 2 is the last, so only setCurrentItem(2) should reveal the button.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, button.getVisibility());
        pager.setCurrentItem(1);
        assertEquals(View.GONE, button.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        // getNextStartedActivity returns the intent the click sent, so its component's class name
        // tells which screen was asked for.
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
