package com.prinerix.app.youhuio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;

import deals.DealsServer;
import host.Start;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;

/** Test helper: the stand-in server as deals.example, the phone's position, the main looper. */
public final class StandIn {
    /** The position the stand-in's data is laid out around. */
    public static final double LAT = 31.2304;
    public static final double LON = 121.4737;
    private static DealsServer server;

    /** Points deals.example at the stand-in and turns the network provider on at LAT, LON. */
    public static void start() throws Exception {
        if (server == null) {
            server = new DealsServer(Paths.get("stubs/data"));
        }
        server.useAsProxy();
        Start.phoneAt(LAT, LON);
    }

    /** The stand-in's deals of one type, in the order of its data file. */
    public static JSONArray deals(String type) throws Exception {
        JSONArray all = new JSONArray(Files.readString(Paths.get("stubs/data/activity.json")));
        JSONArray deals = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("type").equals(type)) {
                deals.put(all.getJSONObject(i));
            }
        }
        return deals;
    }

    /** Runs the main looper frame by frame until done holds, while Volley's threads work. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Volley's dispatcher threads now alive: a queue runs one for its cache and four for the network. */
    public static int dispatchers() {
        int alive = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof CacheDispatcher || thread instanceof NetworkDispatcher) {
                alive++;
            }
        }
        return alive;
    }

    /** Clicks the shown view with this text, as a user's tap on it. */
    public static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertTrue(text, view != null && view.performClick());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
