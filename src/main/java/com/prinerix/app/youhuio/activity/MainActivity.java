/*
 * Builds the home screen: it picks a layout by screen width, loops a shake animation over six
 * category tiles, takes the device position once from the network provider, and fetches two JSON
 * feeds with Volley. Deal items are put into four overlapping distance bands; the spinner chooses
 * a band and resolveData splits it by type into per-category arrays, parallel distance arrays and
 * the counts shown on the tiles. Joke items are sorted into ten buckets by type. Image taps
 * serialize the chosen array into Intent extras for the next screen. bindId must run first,
 * because it creates every array and looks up every view used later.
 */
package com.prinerix.app.youhuio.activity;

import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.prinerix.app.youhuio.R;
import com.prinerix.app.youhuio.base.BaseTitleActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseTitleActivity {
    private ArrayAdapter<String> adapter;
    Spinner spinner1;
    /**
     * Used only by getDistance to turn the central angle in radians into metres.
     */
    private static final double EARTH_RADIUS = 6378137.0; // 赤道半径(单位m)
    private FrameLayout imgTitleLeft;
    private LocationManager locationManager;
    private String provider;
    private RequestQueue mQueue;
    private RequestQueue mQueue_jok;
    /**
     * Device position, set once from the last known location; if that lookup fails these stay 0.0
     * and every distance is measured from latitude 0, longitude 0.
     */
    private double lat_this;
    private double lon_this;
    /**
     * Scratch values for one result inside the deals response loop; resolveData uses its own
     * locals instead.
     */
    private double lat_other;
    private double lon_other;
    private double distance;
    private double distance1;
    /**
     * Raw "results" array of the latest deals response.
     */
    JSONArray jsonArray_results;
    TextView v1;
    JSONObject jsonObject;
    JSONObject jsonObject11;
    JSONObject jsonObject1;
    /**
     * Per-category item arrays, replaced with fresh empty arrays on each resolveData call, so
     * their contents always reflect only the currently selected band.
     */
    JSONArray jsonArray_snack;
    JSONArray jsonArray_dessert_drink;
    /**
     * The band currently being displayed; resolveData reads only this array, and the response
     * handler and spinner reassign it.
     */
    JSONArray jsonArray_results1;
    /**
     * Cumulative bands: an item at 300 m is put into all four, one at 1500 m into the 2000 and
     * 5000 arrays only, and one at 6000 m into none.
     */
    JSONArray jsonArray_500;
    JSONArray jsonArray_1000;
    JSONArray jsonArray_2000;
    JSONArray jsonArray_5000;
    int status;
    String type;
    JSONArray jsonArray_western_food;
    JSONArray jsonArray_Japanese_Korean_cuisine;
    JSONArray jsonArray_coffee;
    JSONArray jsonArray_clothes;
    /**
     * Distance arrays run parallel to the category arrays: index i of jsonArray_snack_distance
     * holds the distance in metres of item i of jsonArray_snack.
     */
    JSONArray jsonArray_snack_distance;
    JSONArray jsonArray_dessert_drink_distance;
    JSONArray jsonArray_western_food_distance;
    JSONArray jsonArray_Japanese_Korean_cuisine_distance;
    JSONArray jsonArray_coffee_distance;
    JSONArray jsonArray_clothes_distance;
    private TextView textviewkafei;
    private TextView textviewfushi;
    private TextView textviewliaoli;
    private TextView textviewxican;
    private TextView textviewtiandian;
    private TextView textviewxiaochi;
    /**
     * Tile counters, reset at the start of resolveData; after it finishes each equals the length
     * of its category array.
     */
    int xicannum = 0;
    int liaolinum = 0;
    int kafeinum = 0;
    int fushinum = 0;
    int tiandiannum = 0;
    int xiaochinum = 0;
    private RelativeLayout rl_xiaochi;
    private RelativeLayout rl_kafei;
    private RelativeLayout rl_fushi;
    private RelativeLayout rl_liaoli;
    private RelativeLayout rl_tiandian;
    private RelativeLayout rl_xican;

    private int position_distance;
    /**
     * Hand-off values set by largeImageOnClick; a tap whose id matches no case leaves the previous
     * values in place.
     */
    int merchantsNum;
    String json_transfer;
    String distance_transfer;
    /**
     * Joke buckets for types "type_1" to "type_10"; smallImageOnClick maps the five left images to
     * buckets 1–5 and the five right images to buckets 6–10.
     */
    JSONArray jsonArray_typ1 ;
    JSONArray jsonArray_typ2 ;
    JSONArray jsonArray_typ3 ;
    JSONArray jsonArray_typ4 ;
    JSONArray jsonArray_typ5 ;
    JSONArray jsonArray_typ6 ;
    JSONArray jsonArray_typ7 ;
    JSONArray jsonArray_typ8 ;
    JSONArray jsonArray_typ9 ;
    JSONArray jsonArray_typ10 ;
    JSONArray jsonArray_results_jok;
    JSONObject jsonObject1_jok;
    String type_jok;
    String json_transfer_jok;

    /**
     * The setup order matters: layout, then view binding, then animations and location, then the
     * network requests, then the spinner, which reads the results those requests produce.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        //通过设备WindowManager获取display
        Display display = getWindowManager().getDefaultDisplay();

        //通过display获取屏幕宽度（像素）
        Point size = new Point();
        display.getSize(size);

        // Only exact widths in pixels choose a dedicated layout: 480 and 1080 get their own files,
        // and any other width, such as 720, falls back to activity_main.
        int width = size.x;
        int height = size.y;
        Log.d("MerchantDetail", width + "  " + height);

        if (width == 480) {
            setContentView(R.layout.activity_main_480);
        } else if (width == 1080) {
            setContentView(R.layout.activity_main_1080);
        } else {
            setContentView(R.layout.activity_main);
        }

        setTitleName("优惠哦");
        titleFragment.hide_leftPic();
        titleFragment.hide_RightPic();
        // Must come after setContentView, since findViewById needs the inflated layout, and before
        // the animation and location code, which use the rl_ fields and locationManager that
        // bindId sets.
        bindId();

        //动画设置
        final Animation an1 = AnimationUtils.loadAnimation(this, R.anim.shake);
        // Six separate instances are loaded so that each one carries its own end listener; sharing
        // one instance would give a single listener and break the chain.
        final Animation an2 = AnimationUtils.loadAnimation(this, R.anim.shake);
        final Animation an3 = AnimationUtils.loadAnimation(this, R.anim.shake);
        final Animation an4 = AnimationUtils.loadAnimation(this, R.anim.shake);
        final Animation an5 = AnimationUtils.loadAnimation(this, R.anim.shake);
        final Animation an6 = AnimationUtils.loadAnimation(this, R.anim.shake);

        // Starts the chain xiaochi → kafei → fushi → liaoli → tiandian → xican; each listener
        // starts the next tile when its own animation ends.
        rl_xiaochi.startAnimation(an1);
        an1.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rl_kafei.startAnimation(an2);
            }
        });
        an2.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rl_fushi.startAnimation(an3);
            }
        });
        an3.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rl_liaoli.startAnimation(an4);
            }
        });
        an4.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rl_tiandian.startAnimation(an5);
            }
        });
        an5.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rl_xican.startAnimation(an6);
            }
        });
        an6.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The last end listener starts the first tile again, so the shake moves round the
                // six tiles for as long as the activity runs.
                rl_xiaochi.startAnimation(an1);
            }
        });

        try {
            // getProviders(true) returns enabled providers only, and only the network provider is
            // accepted; otherwise the toast is shown and the early return skips both requests and
            // the spinner setup below.
            List<String> providers = locationManager.getProviders(true);

            if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                //如果是网络定位
                provider = LocationManager.NETWORK_PROVIDER;
            } else {
                //当没有可用的位置提供器时，弹出Toast提示用户
                Toast.makeText(this, "请打开GPS或者网络！", Toast.LENGTH_SHORT).show();
                return;
            }
                // getLastKnownLocation can return null; the dereference just after it would then
                // throw into the catch, which shows the toast and leaves lat_this and lon_this at
                // 0.0, and the requests still go out.
                Location location = locationManager.getLastKnownLocation(provider);
                // Registers for updates every 10 s or 10 m, but the listener's callbacks are
                // empty, so the position read just after this line is the only one the screen ever
                // uses.
                locationManager.requestLocationUpdates(provider, 10000, 10, locationListener);
                    lon_this = location.getLongitude();
                    lat_this = location.getLatitude();
                    Log.d("TAG", "纬度：" + lat_this + "经度：" + lon_this);

        } catch (Exception e) {
            // Also catches a SecurityException when location permission is missing, so a failed
            // lookup never stops the feeds from loading.
            Toast.makeText(this, "请打开网络！", Toast.LENGTH_LONG).show();
        }

        // 服务器获取各产品的优惠信息
        mQueue = Volley.newRequestQueue(getApplicationContext());
            // With a null request body, Volley's JsonObjectRequest sends a GET; the listener runs
            // on the main thread, so it can update views directly.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest("http://deals.example/huioapp/activity/", null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {

                            try {
                                // The response must have an int "status" and a "results" array; if
                                // either is missing the outer catch only prints the stack trace
                                // and the tiles keep their current counts.
                                status = jsonObject.getInt("status");
                                jsonArray_results = jsonObject.getJSONArray("results");
                                if (status == 200){
                                    try {
                                        // Each result is measured from the device with getDistance
                                        // and placed by the nested thresholds; for example, 1200 m
                                        // passes the < 5000 and < 2000 checks and fails < 1000.
                                        for (int i = 0; i < jsonArray_results.length(); i++) {
                                            jsonObject1 = jsonArray_results.getJSONObject(i);
                                            type = jsonObject1.getString("type");
                                            lat_other = jsonObject1.getJSONObject("seller").getDouble("latitude");
                                            lon_other = jsonObject1.getJSONObject("seller").getDouble("longitude");
                                            distance = getDistance(lat_this, lon_this, lat_other, lon_other);
                                            if (distance < 5000){
												// The same JSONObject reference goes into every band
												// it qualifies for, so the bands share item objects
												// instead of holding copies.
												jsonArray_5000.put(jsonObject1);
	                                            if (distance < 2000){
													jsonArray_2000.put(jsonObject1);
													if (distance<1000){
														jsonArray_1000.put(jsonObject1);
                                                        if (distance<500){
                                                            jsonArray_500.put(jsonObject1);
                                                        }
													}
														
												}
											}
                                        }

                                        // Shows the 500 m band first, matching the spinner's
                                        // initial position 0, so the tile counts update as soon as
                                        // the data arrives.
                                        jsonArray_results1 = jsonArray_500;
                                        resolveData();

                                    } catch (JSONException e) {
                                        // A malformed item, for example one without "seller",
                                        // stops the loop here: items already placed stay in the
                                        // bands, but resolveData is not called for this response.
                                        e.printStackTrace();
                                    }
                                } else{
                                    // A status other than 200 shows a network-error toast and
                                    // leaves all bands unchanged.
                                    Toast.makeText(MainActivity.this, "网络连接错误，请稍后重试！", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                }
            });
            mQueue.add(jsonObjectRequest);

            // The joke feed has its own queue and runs alongside the deals request, so either
            // response may arrive first.
            mQueue_jok = Volley.newRequestQueue(getApplicationContext());
            JsonObjectRequest jsonObjectRequest_jok = new JsonObjectRequest("http://deals.example//smile/joke/",null ,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject_jok) {
                            try {
                                int status_jok = jsonObject_jok.getInt("status");
                                jsonArray_results_jok = jsonObject_jok.getJSONArray("results");
                                if (status_jok == 200){
                                    try {
                                        // Items are sorted by their "type" string; any type
                                        // outside "type_1" to "type_10" goes to the default case
                                        // and is dropped.
                                        for (int l = 0; l < jsonArray_results_jok.length(); l++) {
                                            jsonObject1_jok = jsonArray_results_jok.getJSONObject(l);
                                            type_jok = jsonObject1_jok.getString("type");
                                            switch (type_jok) {
                                                case "type_1":
                                                    jsonArray_typ1.put(jsonObject1_jok);
                                                    break;
                                                case "type_2":
                                                    jsonArray_typ2.put(jsonObject1_jok);
                                                    break;
                                                case "type_3":
                                                    jsonArray_typ3.put(jsonObject1_jok);
                                                    break;
                                                case "type_4":
                                                    jsonArray_typ4.put(jsonObject1_jok);
                                                    break;
                                                case "type_5":
                                                    jsonArray_typ5.put(jsonObject1_jok);
                                                    break;
                                                case "type_6":
                                                    jsonArray_typ6.put(jsonObject1_jok);
                                                    break;
                                                case "type_7":
                                                    jsonArray_typ7.put(jsonObject1_jok);
                                                    break;
                                                case "type_8":
                                                    jsonArray_typ8.put(jsonObject1_jok);
                                                    break;
                                                case "type_9":
                                                    jsonArray_typ9.put(jsonObject1_jok);
                                                    break;
                                                case "type_10":
                                                    jsonArray_typ10.put(jsonObject1_jok);
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else{
                                    Toast.makeText(MainActivity.this, "网络连接错误，请稍后重试！", Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                }
            });
            mQueue_jok.add(jsonObjectRequest_jok);
        


        // The label order must match the case numbers in onItemSelected: position 0 is 500 m, up
        // to position 3 for 5000 m.
        String[] arr = { "距离您＜500m", "距离您＜1000m", "距离您＜2000m", "距离您＜5000m"};
        adapter = new ArrayAdapter<>(this, R.layout.spinner_item, arr);
        spinner1 = findViewById(R.id.spinner1);
        spinner1.setAdapter(adapter);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A Spinner reports its initial selection, so position 0 can run resolveData on a
                // still-empty band before the response arrives and show zero counts until the
                // response handler calls it again.
                switch (position) {
                    case 0:
                        jsonArray_results1 = jsonArray_500;
                        resolveData();
                        break;
                    case 1:
                        jsonArray_results1 = jsonArray_1000;
                        resolveData();
                        break;
                    case 2:
                        jsonArray_results1 = jsonArray_2000;
                        resolveData();
                        break;
                    case 3:
                        jsonArray_results1 = jsonArray_5000;
                        resolveData();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    /**
     * Rebuilds the six category arrays, their distance arrays and the counters from
     * jsonArray_results1, then writes the counts to the tiles; it must run on the main thread
     * because it ends by setting TextView text.
     */
    public void resolveData() {
        xicannum = 0;
        liaolinum = 0;
        kafeinum = 0;
        fushinum = 0;
        tiandiannum = 0;
        xiaochinum = 0;
        // 初始化一个JSON清单
        try {
            // Fresh arrays replace the old ones, so switching from the 5000 m band to the 500 m
            // band does not leave the wider band's items behind.
            jsonArray_snack = new JSONArray("[]");
            jsonArray_dessert_drink = new JSONArray("[]");
            jsonArray_western_food = new JSONArray("[]");
            jsonArray_Japanese_Korean_cuisine = new JSONArray("[]");
            jsonArray_coffee = new JSONArray("[]");
            jsonArray_clothes = new JSONArray("[]");

            jsonArray_snack_distance = new JSONArray("[]");
            jsonArray_dessert_drink_distance = new JSONArray("[]");
            jsonArray_western_food_distance = new JSONArray("[]");
            jsonArray_Japanese_Korean_cuisine_distance = new JSONArray("[]");
            jsonArray_coffee_distance = new JSONArray("[]");
            jsonArray_clothes_distance = new JSONArray("[]");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The distance is computed again from the stored seller coordinates and the current
        // lat_this/lon_this, since the bands keep only the item objects and not the distances
        // found in the first pass.
        for (int j = 0; j < jsonArray_results1.length(); j++) {
            try {
                jsonObject11 = jsonArray_results1.getJSONObject(j);
                String type1 = jsonObject11.getString("type");
                double lat_other1 = jsonObject11.getJSONObject("seller").getDouble("latitude");
                double lon_other1 = jsonObject11.getJSONObject("seller").getDouble("longitude");
                distance1 = getDistance(lat_this, lon_this, lat_other1, lon_other1);
                // There is no default case, so items of any other type are skipped and the six
                // counts can add up to less than the band's length.
                switch (type1) {
                    case "western_food":
                        jsonArray_western_food.put(jsonObject11);
                        xicannum++;
                        jsonArray_western_food_distance.put(distance1);
                        break;
                    case "coffee":
                        jsonArray_coffee.put(jsonObject11);
                        kafeinum++;
                        jsonArray_coffee_distance.put(distance1);
                        break;
                    case "Japanese_Korean_cuisine":
                        jsonArray_Japanese_Korean_cuisine.put(jsonObject11);
                        liaolinum++;
                        jsonArray_Japanese_Korean_cuisine_distance.put(distance1);
                        break;
                    case "clothes":
                        jsonArray_clothes.put(jsonObject11);
                        fushinum++;
                        jsonArray_clothes_distance.put(distance1);
                        break;
                    case "snack":
                        jsonArray_snack.put(jsonObject11);
                        xiaochinum++;
                        jsonArray_snack_distance.put(distance1);
                        break;
                    case "dessert_drink":
                        jsonArray_dessert_drink.put(jsonObject11);
                        tiandiannum++;
                        jsonArray_dessert_drink_distance.put(distance1);
                        break;

                }

            } catch (JSONException e) {
                // A bad item is skipped here and the loop goes on with the next one, unlike the
                // response handler, where one failure ends the loop.
                e.printStackTrace();
            }
        }
        // Runs after the loop so each tile shows the final count for the selected band.
        setMerchantsNum();
    }

    /**
     * Each tile shows its category's count in the text "附近有N家"; the counters come from
     * resolveData.
     */
    private void setMerchantsNum() {
        textviewliaoli.setText("附近有" + liaolinum + "家");
        textviewxican.setText("附近有" + xicannum + "家");
        textviewkafei.setText("附近有" + kafeinum + "家");
        textviewfushi.setText("附近有" + fushinum + "家");
        textviewtiandian.setText("附近有" + tiandiannum + "家");
        textviewxiaochi.setText("附近有" + xiaochinum + "家");
    }

    /**
     * Besides looking up views, this allocates every JSON array up front, so the response
     * handlers, resolveData and the click handlers find an array object in each field even before
     * any data has arrived.
     */
    private void bindId() {
        textviewxiaochi = findViewById(R.id.textView_mainactivity_xiaochinum);
        textviewliaoli = findViewById(R.id.textView_mainactivity_liaolinnum);
        textviewxican = findViewById(R.id.textView_mainactivity_xicannum);
        textviewtiandian = findViewById(R.id.textView_mainactivity_tiandiannum);
        textviewkafei = findViewById(R.id.textView_mainactivity_kafeinum);
        textviewfushi = findViewById(R.id.textView_mainactivity_fushinum);
        // Stored for onCreate's location lookup and for removing the listener in onDestroy.
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        jsonObject1 = new JSONObject();
        jsonObject11 = new JSONObject();
        jsonObject = new JSONObject();
        jsonArray_results = new JSONArray();
        jsonArray_western_food = new JSONArray();
        jsonArray_coffee = new JSONArray();
        jsonArray_Japanese_Korean_cuisine = new JSONArray();
        jsonArray_clothes = new JSONArray();
        jsonArray_snack = new JSONArray();
        jsonArray_dessert_drink = new JSONArray();
        jsonArray_results1 = new JSONArray();
        jsonArray_500 = new JSONArray();
		jsonArray_1000 = new JSONArray();
		jsonArray_2000 = new JSONArray();
		jsonArray_5000 = new JSONArray();

        jsonArray_snack_distance = new JSONArray();
        jsonArray_dessert_drink_distance = new JSONArray();
        jsonArray_western_food_distance = new JSONArray();
        jsonArray_Japanese_Korean_cuisine_distance = new JSONArray();
        jsonArray_coffee_distance = new JSONArray();
        jsonArray_clothes_distance = new JSONArray();

        jsonArray_typ1= new JSONArray();
        jsonArray_typ2= new JSONArray();
        jsonArray_typ3 = new JSONArray();
        jsonArray_typ4= new JSONArray();
        jsonArray_typ5= new JSONArray();
        jsonArray_typ6= new JSONArray();
        jsonArray_typ7= new JSONArray();
        jsonArray_typ8= new JSONArray();
        jsonArray_typ9= new JSONArray();
        jsonArray_typ10= new JSONArray();

        rl_xiaochi = findViewById(R.id.rl_xiaochi);
        rl_fushi = findViewById(R.id.rl_fushi);
        rl_kafei = findViewById(R.id.rl_kafei);
        rl_tiandian = findViewById(R.id.rl_tiandian);
        rl_xican = findViewById(R.id.rl_xican);
        rl_liaoli = findViewById(R.id.rl_liaoli);
    }

    /**
     * Every callback is empty; the listener exists only so requestLocationUpdates has a target and
     * onDestroy has something to remove, and later fixes never change lat_this or lon_this.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    // 小图片点击事件
    public void smallImageOnClick(View view) {
        // Copies the tapped image's joke bucket as a JSON string; a bucket with nothing in it
        // serializes as "[]".
        switch (view.getId()){
            case R.id.imageView_mainactivity_left1:
                json_transfer_jok = jsonArray_typ1.toString();
                break;
            case R.id.imageView_mainactivity_left2:
                json_transfer_jok = jsonArray_typ2.toString();
                break;
            case R.id.imageView_mainactivity_left3:
                json_transfer_jok = jsonArray_typ3.toString();
                break;
            case R.id.imageView_mainactivity_left4:
                json_transfer_jok = jsonArray_typ4.toString();
                break;
            case R.id.imageView_mainactivity_left5:
                json_transfer_jok = jsonArray_typ5.toString();
                break;
            case R.id.imageView_mainactivity_right1:
                json_transfer_jok = jsonArray_typ6.toString();
                break;
            case R.id.imageView_mainactivity_right2:
                json_transfer_jok = jsonArray_typ7.toString();
                break;
            case R.id.imageView_mainactivity_right3:
                json_transfer_jok = jsonArray_typ8.toString();
                break;
            case R.id.imageView_mainactivity_right4:
                json_transfer_jok = jsonArray_typ9.toString();
                break;
            case R.id.imageView_mainactivity_right5:
                json_transfer_jok = jsonArray_typ10.toString();
                break;
        }
        // Opens StoryActivity only when the bucket holds something: the string is null only if no
        // image has matched a case yet, and "[]" means the bucket is empty.
        if (json_transfer_jok != null && !"[]".equals(json_transfer_jok)) {
            Intent intent = new Intent(MainActivity.this, StoryActivity.class);
            intent.putExtra("json_transfer_jok", json_transfer_jok);
            startActivity(intent);
            // The slide animations apply to this transition only; the next screen reads the jokes
            // from the "json_transfer_jok" extra.
            overridePendingTransition(android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right);
        } else {
            Toast.makeText(MainActivity.this, "没有可看的笑话", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Chooses a category's items and their parallel distance list from the tapped large image and
     * passes both, plus the item count, to MerchantsActivity.
     */
    public void largeImageOnClick(View view) {
        switch (view.getId()) {
            case R.id.imageView_mainactivity_xiaochi:
                merchantsNum = jsonArray_snack.length();
                json_transfer = jsonArray_snack.toString();
                distance_transfer = jsonArray_snack_distance.toString();
                break;
            case R.id.imageView_mainactivity_tiandian:
                merchantsNum = jsonArray_dessert_drink.length();
                json_transfer = jsonArray_dessert_drink.toString();
                distance_transfer = jsonArray_dessert_drink_distance.toString();
                break;
            case R.id.imageView_mainactivity_kafei:
                merchantsNum = jsonArray_coffee.length();
                json_transfer = jsonArray_coffee.toString();
                distance_transfer = jsonArray_coffee_distance.toString();
                break;
            case R.id.imageView_mainactivity_liaoli:
                merchantsNum = jsonArray_Japanese_Korean_cuisine.length();
                json_transfer = jsonArray_Japanese_Korean_cuisine.toString();
                distance_transfer = jsonArray_Japanese_Korean_cuisine_distance.toString();
                break;
            case R.id.imageView_mainactivity_xican:
                merchantsNum = jsonArray_western_food.length();
                json_transfer = jsonArray_western_food.toString();
                distance_transfer = jsonArray_western_food_distance.toString();
                break;
            case R.id.imageView_mainactivity_fushi:
                merchantsNum = jsonArray_clothes.length();
                json_transfer = jsonArray_clothes.toString();
                distance_transfer = jsonArray_clothes_distance.toString();
                break;
        }
        // A count of 0 means the selected band has no merchant of this category, so a toast is
        // shown instead of opening an empty list.
        if (merchantsNum != 0) {
            Intent intent = new Intent(MainActivity.this, MerchantsActivity.class);
            intent.putExtra("merchantsNum", merchantsNum);
            intent.putExtra("json_transfer", json_transfer);
            // The two arrays are passed as strings in the same order, so the receiver can pair
            // item i with distance i.
            intent.putExtra("distance_transfer", distance_transfer);
            startActivity(intent);
        } else {
            Toast.makeText(MainActivity.this, "抱歉，附近没有该类型商家", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops location updates that would otherwise stay registered after
        // the screen is gone.
        if (locationManager != null) {
            //关闭程序时将监听器移除
            locationManager.removeUpdates(locationListener);
        }
        if (mQueue != null) {
            // Stopping the queues halts their dispatcher threads, so queued requests are not sent
            // after the activity ends.
            mQueue.stop();
            mQueue_jok.stop();
        }
    }

    /**
     * 计算两点间的距离（米）
     */
    public static double getDistance(double latitude1, double longitude1, double latitude2, double longitude2) {
        // Haversine formula on a sphere of EARTH_RADIUS: a and b are the latitude and longitude
        // differences in radians, and s becomes the central angle and then metres. For (0,0) to
        // (0,1): b ≈ -0.0174533, sin(b/2)² ≈ 7.6152e-5, so s ≈ 0.0174533 rad ≈ 111319.4908 m.
        double radLat1 = rad(latitude1);
        double radLat2 = rad(latitude2);
        double a = radLat1 - radLat2;
        double b = rad(longitude1) - rad(longitude2);
        double s = 2d * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2d), 2d)
                        + Math.cos(radLat1) * Math.cos(radLat2)
                        * Math.pow(Math.sin(b / 2d), 2d))
        );
        s = s * EARTH_RADIUS;
        // Rounds to four decimal places of a metre, e.g. 111319.49079 → 111319.4908; Math.round
        // returns a long, and dividing by 10000d gives back a double.
        s = Math.round(s * 10000d) / 10000d;
        return s;
    }

    /**
     * Converts degrees to radians, e.g. 180 → π and 1 → about 0.0174533.
     */
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }



}
