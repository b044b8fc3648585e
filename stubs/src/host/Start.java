/*
 * The start: the Android host's part, run in Robolectric. It starts the stand-in server
 * (deals.DealsServer) as the app's deals.example, turns the network location provider on at
 * -Dlat/-Dlon (default: the position the stand-in's data is laid out around), resolves the
 * launcher activity from the manifest, starts it and prints what its screen shows.
 * Run: mvn -q test -Dtest=Start [-Dlat=31.2304 -Dlon=121.4737]
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import deals.DealsServer;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        new DealsServer(Paths.get("stubs/data")).useAsProxy();
        Location here = phoneAt(Double.parseDouble(System.getProperty("lat", "31.2304")),
                Double.parseDouble(System.getProperty("lon", "121.4737")));
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Screen of " + launcher.getSimpleName() + ", phone at " + here.getLatitude() + "," + here.getLongitude() + ":");
        print(activity.findViewById(android.R.id.content), "  ");
    }

    /** Turns the phone's network location provider on at this position. */
    public static Location phoneAt(double latitude, double longitude) {
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        return here;
    }

    /** Prints each view that shows on the screen, with its id, text or picture. */
    private static void print(View view, String indent) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() > 0 && view.getId() != android.R.id.content) {
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        Drawable picture = view instanceof ImageView && ((ImageView) view).getDrawable() != null
                ? ((ImageView) view).getDrawable() : view.getBackground();
        if (picture != null && shadowOf(picture).getCreatedFromResId() > 0) {
            line.append(" [").append(view.getResources().getResourceEntryName(shadowOf(picture).getCreatedFromResId())).append(']');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
