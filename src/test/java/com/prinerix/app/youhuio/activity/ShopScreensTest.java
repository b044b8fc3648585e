/*
 * Exercises the three shop screens in the order the app opens them: MerchantsActivity's cover flow
 * of shops, MerchantDetail for one shop, and ImageActivity's picture pager. Each test builds the
 * intent extras the screen before it would send, from StandIn.deals("coffee") loaded before each
 * test, then checks the views and the intents that clicks start. Tests that build a screen through
 * a controller count Volley dispatcher threads first and, after destroy, wait for the count to
 * fall back.
 */
package com.prinerix.app.youhuio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinerix.app.youhuio.R;
import com.prinerix.app.youhuio.StandIn;
import com.prinerix.app.youhuio.custom.FancyCoverFlow;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jobs 4, 5 and 6 on the stand-in's two coffee shops, at 142 m and 1669 m. */
@RunWith(RobolectricTestRunner.class)
public class ShopScreensTest {
    /**
     * The coffee deals in data-file order; the detail tests pick index 1, the second shop, with
     * pos 1.
     */
    private JSONArray coffee;

    @Before
    public void standIn() throws Exception {
        StandIn.start();
        coffee = StandIn.deals("coffee");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String shopName(View item) {
        return ((TextView) item.findViewById(R.id.textView_dianming_2)).getText().toString();
    }

    @Test
    public void coverFlowShowsEachShopAndOpensTheSelectedOne() throws Exception {
        // Distances are computed with MainActivity.getDistance from StandIn's position, so
        // distance_transfer holds the same values the list screen is given.
        JSONArray distances = new JSONArray();
        for (int i = 0; i < coffee.length(); i++) {
            JSONObject seller = coffee.getJSONObject(i).getJSONObject("seller");
            distances.put(MainActivity.getDistance(StandIn.LAT, StandIn.LON, seller.getDouble("latitude"), seller.getDouble("longitude")));
        }
        Intent intent = new Intent().putExtra("merchantsNum", coffee.length())
                .putExtra("json_transfer", coffee.toString()).putExtra("distance_transfer", distances.toString());
        int queues = StandIn.dispatchers();
        ActivityController<MerchantsActivity> controller = Robolectric.buildActivity(MerchantsActivity.class, intent).setup();
        MerchantsActivity shops = controller.get();
        FancyCoverFlow flow = shops.findViewById(R.id.fancyCoverFlow_merchants_info);
        // Runs posted main-looper work so the Gallery's selection and the distance line are in
        // place before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, flow.getCount());
        assertEquals("街角咖啡", shopName(flow.getSelectedView()));
        // Position 0 is selected at first, so the line shows the first shop's distance.
        assertEquals("距离您142.7822m", text(shops, R.id.textView_jvli_2));
        // Building item 1 again with item 0's view as the reusable view checks that the adapter
        // rebinds a recycled view rather than keeping the old shop's name.
        View first = flow.getAdapter().getView(0, null, flow);
        flow.getAdapter().getView(1, null, flow);
        assertEquals("江畔咖啡", shopName(flow.getAdapter().getView(1, first, flow)));
        // A click on position 1 with no view still starts an activity carrying pos 1.
        flow.performItemClick(null, 1, 1);
        assertEquals(1, shadowOf(shops).getNextStartedActivity().getIntExtra("pos", -1));

        // The second shop sits at 31.2454, 121.4737 (see the geo URI below), 0.015° of latitude
        // from StandIn.LAT, so selecting it should switch the line to 1669.7924 m.
        flow.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("江畔咖啡", shopName(flow.getSelectedView()));
        assertEquals("10:00", ((TextView) flow.getSelectedView().findViewById(R.id.time_begin_2)).getText().toString());
        assertEquals("距离您1669.7924m", text(shops, R.id.textView_jvli_2));
        flow.performItemClick(flow.getSelectedView(), 1, 1);
        Intent detail = shadowOf(shops).getNextStartedActivity();
        assertEquals(MerchantDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("pos", -1));
        // The whole array goes on with pos, so MerchantDetail picks its shop from the array by
        // index.
        assertEquals(coffee.toString(), detail.getStringExtra("json_transfer_to_3"));

        // The title bar's left view serves as the back control and finishes the screen.
        shops.findViewById(R.id.view_titlefragment_left).performClick();
        assertTrue(shops.isFinishing());
        controller.destroy();
        StandIn.idleUntil(() -> StandIn.dispatchers() <= queues);
    }

    @Test
    public void detailShowsTheShopDialsRoutesAndOpensItsPictures() throws Exception {
        // pos 1 selects the second coffee deal, whose fields the assertions below read.
        Intent intent = new Intent().putExtra("json_transfer_to_3", coffee.toString()).putExtra("pos", 1);
        int queues = StandIn.dispatchers();
        ActivityController<MerchantDetail> controller = Robolectric.buildActivity(MerchantDetail.class, intent).setup();
        MerchantDetail detail = controller.get();
        assertEquals("江畔咖啡", text(detail, R.id.textView_dianming_3));
        assertEquals("10:00～23:00", text(detail, R.id.huodongshijian_3));
        assertEquals("北京东路 300 号", text(detail, R.id.huodongdizhi_3));
        assertEquals("全场九折", text(detail, R.id.huodongxiangqing_3));
        assertEquals("1张", text(detail, R.id.pic_num_3));
        assertEquals("021-6321-0005", text(detail, R.id.lianxidianhua_3));

        detail.findViewById(R.id.call).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-6321-0005", dial.getDataString());

        detail.findViewById(R.id.imageView_route).performClick();
        // The geo URI is built from the seller's latitude and longitude, in that order.
        assertEquals("geo:31.2454,121.4737", shadowOf(detail).getNextStartedActivity().getDataString());

        detail.findViewById(R.id.suoluetu).performClick();
        Intent pictures = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), pictures.getComponent().getClassName());
        // The shop's image array is passed on as a JSON string.
        assertEquals(coffee.getJSONObject(1).getJSONArray("image").toString(), pictures.getStringExtra("string_url"));

        detail.findViewById(R.id.view_titlefragment_left).performClick();
        assertTrue(detail.isFinishing());
        controller.destroy();
        StandIn.idleUntil(() -> StandIn.dispatchers() <= queues);
    }

    @Test
    public void routeFallsBackToTheWebMapWhenNoAppTakesGeo() {
        String web = "http://api.map.baidu.com/geocoder?location=31.2454,121.4737&coord_type=gcj02&output=html";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent intent = new Intent().putExtra("json_transfer_to_3", coffee.toString()).putExtra("pos", 1);
        MerchantDetail detail = Robolectric.buildActivity(MerchantDetail.class, intent).setup().get();
        detail.findViewById(R.id.imageView_route).performClick();
        // The expected URL carries the same coordinates as the geo URI in the previous test.
        assertEquals(web, shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void pagerShowsOnePageAndDotPerPictureAndCloses() throws Exception {
        // The first coffee shop's image array has three pictures, hence three pages and three
        // dots.
        Intent intent = new Intent().putExtra("string_url", coffee.getJSONObject(0).getJSONArray("image").toString());
        int queues = StandIn.dispatchers();
        ActivityController<ImageActivity> controller = Robolectric.buildActivity(ImageActivity.class, intent).setup();
        ImageActivity pictures = controller.get();
        ViewPager pager = pictures.findViewById(R.id.viewPager);
        ViewGroup dots = (ViewGroup) pictures.findViewById(R.id.ll_ViewGroup);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertHighlighted(dots, 0);
        pager.setCurrentItem(2);
        assertHighlighted(dots, 2);

        // The close button is found by its shown text.
        StandIn.clickText(pictures, "关闭");
        assertTrue(pictures.isFinishing());
        controller.destroy();
        StandIn.idleUntil(() -> StandIn.dispatchers() <= queues);
    }

    /**
     * Checks, by the resource each dot's background was made from, that only the dot at current
     * has main_fushi and every other dot has main_kafei.
     */
    private static void assertHighlighted(ViewGroup dots, int current) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            assertEquals(i == current ? R.drawable.main_fushi : R.drawable.main_kafei,
                    shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId());
        }
    }
}
