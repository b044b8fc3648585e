/*
 * Drives MainActivity against DealsServer data, with StandIn.start placing the phone at
 * StandIn.LAT, LON before each test. Tests build the activity through startMain, wait in
 * StandIn.idleUntil for the responses that fill jsonArray_5000 and jsonArray_typ1, then read the
 * six category tiles' counts, click tiles and pictures, and check the intents and toasts that
 * follow. Counts of Volley dispatcher threads taken before building a screen and polled after
 * destroy check that its request queue's threads end.
 */
package com.prinerix.app.youhuio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;

import com.prinerix.app.youhuio.R;
import com.prinerix.app.youhuio.StandIn;

import deals.DealsServer;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Gives aBodyWhoseStatusIsNot200Toasts an empty data folder, so DealsServer finds no
     * activity.json and answers status 404 inside an HTTP 200 reply.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void standIn() throws Exception {
        StandIn.start();
    }

    /**
     * Kept so a test can destroy the activity it started.
     */
    private ActivityController<MainActivity> controller;

    /** Builds MainActivity; its shake animations never stop, so frames run only as the test idles. */
    private MainActivity startMain() {
        ShadowChoreographer.setPaused(true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private MainActivity loadedMain() throws InterruptedException {
        MainActivity main = startMain();
        // Waits on both arrays, so neither response is still pending when a test reads the tiles.
        StandIn.idleUntil(() -> main.jsonArray_5000.length() > 0 && main.jsonArray_typ1.length() > 0);
        return main;
    }

    /** The tiles' counts: snack, dessert_drink, coffee, Japanese_Korean_cuisine, western_food, clothes. */
    private static List<String> counts(MainActivity main) {
        return Arrays.asList(text(main, R.id.textView_mainactivity_xiaochinum), text(main, R.id.textView_mainactivity_tiandiannum),
                text(main, R.id.textView_mainactivity_kafeinum), text(main, R.id.textView_mainactivity_liaolinnum),
                text(main, R.id.textView_mainactivity_xicannum), text(main, R.id.textView_mainactivity_fushinum));
    }

    private static String text(MainActivity main, int id) {
        // Strips the words around the number, so each tile's label reduces to a count such as "1".
        return ((TextView) main.findViewById(id)).getText().toString().replace("附近有", "").replace("家", "");
    }

    @Test
    public void countsDealsPerCategoryInTheChosenDistanceAndShakesTilesInTurn() throws Exception {
        // Counted before the activity exists, so the last wait shows that destroy ends the
        // dispatcher threads its queue started.
        int queues = StandIn.dispatchers();
        MainActivity main = loadedMain();
        // In the order of counts: with the spinner's first choice, the Japanese_Korean_cuisine and
        // clothes tiles have no deal.
        assertEquals(Arrays.asList("1", "1", "1", "0", "1", "0"), counts(main));
        // Position 3 picks a range that takes in more deals; the counts update only after the
        // spinner's listener runs, so the test idles until they match.
        main.spinner1.setSelection(3);
        StandIn.idleUntil(() -> counts(main).equals(Arrays.asList("2", "1", "2", "1", "1", "1")));
        // Waits until the western_food tile carries an animation, as the tiles are shaken in turn.
        StandIn.idleUntil(() -> main.findViewById(R.id.rl_xican).getAnimation() != null);
        controller.destroy();
        // Threads end some time after destroy, so the count is polled rather than checked once.
        StandIn.idleUntil(() -> StandIn.dispatchers() <= queues);
    }

    @Test
    public void tileOpensItsShopsOrToastsWhenThereAreNone() throws Exception {
        MainActivity main = loadedMain();
        main.findViewById(R.id.imageView_mainactivity_xiaochi).performClick();
        Intent shops = shadowOf(main).getNextStartedActivity();
        assertEquals(MerchantsActivity.class.getName(), shops.getComponent().getClassName());
        // The snack tile counted 1, so exactly one shop is passed on.
        assertEquals(1, shops.getIntExtra("merchantsNum", 0));
        assertEquals("老街小吃", new JSONArray(shops.getStringExtra("json_transfer")).getJSONObject(0).getJSONObject("seller").getString("shopname"));
        // 222.639 is exactly 2 × 111.3195, the distance getDistanceRoundsToFourDecimals expects
        // for 0.001° of latitude.
        assertEquals("[222.639]", shops.getStringExtra("distance_transfer"));

        // The Japanese_Korean_cuisine tile counted 0, so its click starts nothing and only shows a
        // toast.
        main.findViewById(R.id.imageView_mainactivity_liaoli).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("抱歉，附近没有该类型商家", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storyPictureOpensItsTypeOrToastsWhenThereAreNone() throws Exception {
        MainActivity main = loadedMain();
        main.findViewById(R.id.imageView_mainactivity_right2).performClick();
        JSONArray type7 = new JSONArray(shadowOf(main).getNextStartedActivity().getStringExtra("json_transfer_jok"));
        assertEquals("type_7", type7.getJSONObject(0).getString("type"));
        // No type's stories exist behind this picture, so again no intent is sent, only a toast.
        main.findViewById(R.id.imageView_mainactivity_left2).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("没有可看的笑话", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.imageView_mainactivity_left1).performClick();
        Intent stories = shadowOf(main).getNextStartedActivity();
        JSONArray type1 = new JSONArray(stories.getStringExtra("json_transfer_jok"));
        assertEquals(2, type1.length());
        // Counted just before StoryActivity is built, so the last wait checks that the threads it
        // started end after destroy.
        int queues = StandIn.dispatchers();
        ActivityController<StoryActivity> storyController = Robolectric.buildActivity(StoryActivity.class, stories).setup();
        StoryActivity story = storyController.get();
        String title = ((TextView) story.findViewById(R.id.textview_jok_title)).getText().toString();
        // StoryActivity may show either of the two stories, so the test finds which title is on
        // screen and then requires title and content from that same entry.
        int shown = title.equals(type1.getJSONObject(0).getString("title")) ? 0 : 1;
        assertEquals(type1.getJSONObject(shown).getString("title"), title);
        assertEquals(type1.getJSONObject(shown).getString("content"), ((TextView) story.findViewById(R.id.textview_jok_content)).getText().toString());
        // The back control is found by its shown text, as a user would tap it.
        StandIn.clickText(story, "返回");
        assertTrue(story.isFinishing());
        assertEquals(R.anim.slide_in_right, shadowOf(story).getPendingTransitionEnterAnimationResourceId());
        storyController.destroy();
        StandIn.idleUntil(() -> StandIn.dispatchers() <= queues);
    }

    @Test
    public void getDistanceRoundsToFourDecimals() {
        // Compared with delta 0, so the rounding to four decimals must match exactly: equal points
        // give 0, 0.001° of latitude gives 111.3195, and 0.015° gives 1669.7924.
        assertEquals(0, MainActivity.getDistance(31.2304, 121.4737, 31.2304, 121.4737), 0);
        assertEquals(111.3195, MainActivity.getDistance(31.2304, 121.4737, 31.2314, 121.4737), 0);
        assertEquals(1669.7924, MainActivity.getDistance(31.2304, 121.4737, 31.2454, 121.4737), 0);
    }

    @Test
    public void withoutTheNetworkProviderItToastsAndSendsNothing() {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Turns off the provider that StandIn.start enabled in the @Before method.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity main = startMain();
        assertEquals("请打开GPS或者网络！", ShadowToast.getTextOfLatestToast());
        // The test expects spinner1 to stay unset when no location provider is on.
        assertNull(main.spinner1);
    }

    @Test
    public void aBodyWhoseStatusIsNot200Toasts() throws Exception {
        // useAsProxy moves the proxy port from the server that StandIn.start set to this empty
        // one, so the app's request gets status 404 in an otherwise normal reply.
        DealsServer empty = new DealsServer(folder.newFolder().toPath()).useAsProxy();
        try {
            MainActivity main = startMain();
            StandIn.idleUntil(() -> "网络连接错误，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, main.jsonArray_5000.length());
        } finally {
            // Stopped in finally so the server's thread ends even when an assertion fails.
            empty.stop();
        }
    }
}
