/*
 * Shows the details of one merchant entry. It takes the JSON list passed as "json_transfer_to_3",
 * picks the entry at index "pos", and fills the text views from that entry and its nested "seller"
 * object. Both picture views load the entry's first image. The handlers react to taps: the small
 * picture opens ImageActivity with the entry's image URL array, the phone icon opens the dialer,
 * and the route icon opens a map at the seller's coordinates. The layout is picked from the screen
 * size before any view is looked up.
 */
package com.prinerix.app.youhuio.activity;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.prinerix.app.youhuio.R;
import com.prinerix.app.youhuio.base.BaseTitleActivity;

import org.json.JSONArray;
import org.json.JSONException;

public class MerchantDetail extends BaseTitleActivity {
    private TextView shopName;  //店的名字
    private TextView time;     //活动的时间
    private TextView local;    //店的位置
    private TextView detail;   //活动详情
    private TextView picNum;   //活动图片数量
    private TextView phoneNumber;  //提供的手机号码
    private ImageView bigPic;
    private NetworkImageView smallPic;
    /**
     * Holds the whole list. Each click handler reads entry po from it again when it runs.
     */
    private JSONArray ja_transfer_3;
    /**
     * JSON text of the entry's "image" array, handed to ImageActivity. It stays null if parsing
     * fails before it is assigned.
     */
    String string_url;
    /**
     * Index of the entry to show, taken from the "pos" extra.
     */
    int po;
    private ImageView call;
    private ImageView route;
    private RequestQueue mQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Display display = getWindowManager().getDefaultDisplay();
        Point point_size = new Point();

        // getSize reports the usable display area, so a 1080-wide device may report a height other
        // than 1920 and fall to the general 1080 layout.
        display.getSize(point_size);
        int widthPixels_3 = point_size.x;
        int heightPixels_3 = point_size.y;
        Log.d("MerchantDetail", widthPixels_3 + "  " + heightPixels_3 + "");
        // 按屏幕分辨率选择布局
        if (widthPixels_3 == 480) {
            setContentView(R.layout.activity_merchantdetail_480);
        } else if (widthPixels_3 == 1080) {
            if (heightPixels_3 == 1920) {
                setContentView(R.layout.activity_merchantdetail_1080_1920);
            } else {
                setContentView(R.layout.activity_merchantdetail_1080);
            }
        } else {
            setContentView(R.layout.activity_merchantdetail);
        }
        titleFragment.hide_RightPic();
        setTitleName("优惠哦");
        /**
         * 初始化各个控件;
         */
        init();

        /**
         * 得到上个界面传过来的值
         */
        Intent intent = getIntent();
        String json_transfer3 = intent.getStringExtra("json_transfer_to_3");
        // Defaults to 0 when the extra is absent, which shows the first entry.
        po = intent.getIntExtra("pos", 0);
        Log.d("CCC", po + "888888");
        try {
            // Every setter and image load sits in this one try. A missing key throws
            // JSONException, which skips all later steps and leaves those views at their layout
            // defaults and mQueue null.
            ja_transfer_3 = new JSONArray(json_transfer3);
            /**
             * 得到图片放入数组;
             */

            string_url = ja_transfer_3.getJSONObject(po).getJSONArray("image").toString();

            /**
             * 设置对应的信息
             *
             */
            shopName.setText(ja_transfer_3.getJSONObject(po).getJSONObject("seller").getString("shopname"));
            // Shows the start and end times joined by a wave dash.
            time.setText(ja_transfer_3.getJSONObject(po).getString("time_begin") + "～" + ja_transfer_3.getJSONObject(po).getString("time_over"));
            local.setText(ja_transfer_3.getJSONObject(po).getJSONObject("seller").getString("location"));
            detail.setText(ja_transfer_3.getJSONObject(po).getString("detail"));
            picNum.setText(ja_transfer_3.getJSONObject(po).getJSONArray("image").length() + "张");
            phoneNumber.setText(ja_transfer_3.getJSONObject(po).getJSONObject("seller").getString("phonenumber"));
            Log.d("MerchantDetail", "获取到的电话号码" + ja_transfer_3.getJSONObject(po).getJSONObject("seller").getString("phonenumber"));

            // onDestroy stops this queue.
            mQueue = Volley.newRequestQueue(getApplicationContext());
            // One loader feeds both views: bigPic through a listener, and smallPic through
            // setImageUrl. Both show image 0 of the entry.
            ImageLoader imageLoader = new ImageLoader(mQueue, new BitmapCache());
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(bigPic,
                    R.drawable.default_image, R.drawable.failed_image);
            imageLoader.get(ja_transfer_3.getJSONObject(po).getJSONArray("image").get(0).toString(), listener);
            // The default and error images are set before setImageUrl, so they apply to this load.
            smallPic.setDefaultImageResId(R.drawable.default_image);
            smallPic.setErrorImageResId(R.drawable.failed_image);
            smallPic.setImageUrl(ja_transfer_3.getJSONObject(po).getJSONArray("image").get(0).toString(), imageLoader);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        /**
         * 设置单击后的事件监听
         */
        smallPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MerchantDetail.this, ImageActivity.class);
                intent.putExtra("string_url", string_url);
                startActivity(intent);
            }
        });

        /**
         * 设置拨打电话
         */
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but places no call. If
                // the lookup fails, the dialer opens with no number.
                Intent intent_phone = new Intent(Intent.ACTION_DIAL);
                try {
                    intent_phone.setData(Uri.parse("tel:" + ja_transfer_3.getJSONObject(po).getJSONObject("seller").getString("phonenumber")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(intent_phone);
            }
        });

        route.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //打开地图客户端，失败时改用网页地图
                    StringBuffer stringBuffer_route = new StringBuffer();
                    try {
                        // Builds a geo URI such as "geo:31.2,121.5" from the seller's latitude and
                        // longitude.
                        stringBuffer_route  .append("geo:")
                                .append(ja_transfer_3.getJSONObject(po).getJSONObject("seller").getDouble("latitude"))
                                .append(",").append(ja_transfer_3.getJSONObject(po).getJSONObject("seller").getDouble("longitude"));
                        Log.d("MerchantDetail","stringBuffer中的字符串"+stringBuffer_route.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Uri uri = Uri.parse(stringBuffer_route.toString());

                    Log.d("MerchantDetail","uri解析的字符床"+uri);

                    Intent it = new Intent(Intent.ACTION_VIEW,uri);
                    // If no installed app handles the geo URI, startActivity throws and the outer
                    // catch opens the web map instead.
                    startActivity(it);
                } catch (Exception e) {
                    StringBuffer stringBuffer_route = new StringBuffer();
                    try {
                        // The fallback puts the same coordinates in a web map URL. It asks for the
                        // gcj02 coordinate type and HTML output, which any browser can open.
                        stringBuffer_route.append("http://api.map.baidu.com/geocoder?location=")
                                .append(ja_transfer_3.getJSONObject(po).getJSONObject("seller").getDouble("latitude"))
                                .append(",").append(ja_transfer_3.getJSONObject(po).getJSONObject("seller").getDouble("longitude"))
                                .append("&coord_type=gcj02&output=html");
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    Uri uri_route = Uri.parse(stringBuffer_route.toString());
                    Intent it_route = new Intent(Intent.ACTION_VIEW,uri_route);
                    startActivity(it_route);
                }

            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check is needed because mQueue is assigned only after all the JSON reads in onCreate
        // succeed.
        if (mQueue != null) {
            mQueue.stop();
        }
    }

    /**
     * 初始化各个控件
     */
    private void init() {
        shopName = findViewById(R.id.textView_dianming_3);
        time = findViewById(R.id.huodongshijian_3);
        local = findViewById(R.id.huodongdizhi_3);
        detail = findViewById(R.id.huodongxiangqing_3);
        picNum = findViewById(R.id.pic_num_3);
        phoneNumber = findViewById(R.id.lianxidianhua_3);
        bigPic = findViewById(R.id.merchant_pic_3);
        smallPic = findViewById(R.id.suoluetu);
        call = findViewById(R.id.call);
        route = findViewById(R.id.imageView_route);
    }


    /**
     * overridePendingTransition runs after finish, so the slide animation applies to this exit.
     */
    public void onClick(View v) {
        finish();
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
    }
}
