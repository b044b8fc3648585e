/*
 * Checks the title bar shared by StoryActivity and MerchantDetail, and the ActivityController
 * registry. The title shows the app's name, pushes the content down by padding the parent with its
 * own height, and shows or hides its left and right views per screen; finishAll then finishes
 * every activity the registry holds.
 */
package com.prinerix.app.youhuio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.prinerix.app.youhuio.R;
import com.prinerix.app.youhuio.StandIn;
import com.prinerix.app.youhuio.activity.MerchantDetail;
import com.prinerix.app.youhuio.activity.StoryActivity;
import com.prinerix.app.youhuio.util.ActivityController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleFrameTest {

    @Test
    public void titleSitsAboveTheContentAndFinishiAllClosesTheActivities() throws Exception {
        // A one-story array is enough for StoryActivity to build its screen.
        Intent stories = new Intent().putExtra("json_transfer_jok",
                "[{\"title\":\"t\",\"content\":\"c\",\"image\":\"http://deals.example/images/story.png\"}]");
        StoryActivity story = Robolectric.buildActivity(StoryActivity.class, stories).setup().get();
        View title = story.findViewById(R.id.title_fragment);
        assertEquals("优惠哦", ((TextView) story.findViewById(R.id.txt_fragment_titleName)).getText().toString());
        // StoryActivity hides the left view, while MerchantDetail below shows it.
        assertEquals(View.GONE, story.findViewById(R.id.view_titlefragment_left).getVisibility());
        assertTrue(title.getHeight() > 0);
        // The parent's top padding equals the title's height, so the content starts just below the
        // title rather than under it.
        assertEquals(title.getHeight(), story.findViewById(R.id.title_activity_parent).getPaddingTop());

        // No pos extra is given; the test only needs the screen built.
        Intent shop = new Intent().putExtra("json_transfer_to_3", StandIn.deals("snack").toString());
        MerchantDetail detail = Robolectric.buildActivity(MerchantDetail.class, shop).setup().get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.view_titlefragment_left).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.view_titlefragment_right).getVisibility());
        // detail was built after story, and ACTIVITY holds detail.
        assertSame(detail, ActivityController.ACTIVITY);
        // Both activities stay registered, so finishAll reaches each of them.
        assertTrue(ActivityController.activities.contains(story) && ActivityController.activities.contains(detail));
        ActivityController.finishAll();
        assertTrue(story.isFinishing() && detail.isFinishing());
    }
}
