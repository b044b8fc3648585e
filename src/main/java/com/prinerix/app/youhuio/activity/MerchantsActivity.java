/*
 * Lists merchant entries in a FancyCoverFlow. It takes the entry list from the "json_transfer"
 * extra and a parallel list of distances from "distance_transfer". The adapter builds one
 * CustomViewGroup per item and fills it with the shop name, times and first image of entry i.
 * Selecting an item puts that entry's distance in the label, and tapping an item opens
 * MerchantDetail with the full list string and the tapped index.
 */
package com.prinerix.app.youhuio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.prinerix.app.youhuio.R;
import com.prinerix.app.youhuio.adapter.FancyCoverFlowAdapter;
import com.prinerix.app.youhuio.base.BaseTitleActivity;
import com.prinerix.app.youhuio.custom.FancyCoverFlow;

import org.json.JSONArray;
import org.json.JSONException;

public class MerchantsActivity extends BaseTitleActivity {
    int position_dis;
    private TextView textView_jvli_2;
    private JSONArray ja_transfer;
    /**
     * Parallel to ja_transfer: index i holds the distance in metres for entry i.
     */
    private JSONArray dis_transfer;
    /**
     * Sets the item count. Positions past the end of ja_transfer throw JSONException while an item
     * is bound, which is caught and leaves that item's old content.
     */
    private int merchantsNum;
    /**
     * The position most recently reported by the selection listener.
     */
    private int merchants_now;
    private int widthPixels;
    private int heightPixels;
    private RequestQueue mQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Display display = getWindowManager().getDefaultDisplay();
        Point point_size = new Point();

        display.getSize(point_size);
        int widthPixels_2 = point_size.x;
        int heightPixels_2 = point_size.y;
        Log.d("MerchantDetail", widthPixels_2 + "  " + heightPixels_2 + "");

        // 按屏幕宽度选择布局
        if (widthPixels_2 == 480) {
            setContentView(R.layout.activity_merchants_480);
        } else if (widthPixels_2 == 1080) {
            setContentView(R.layout.activity_merchants_1080);
        } else {
            setContentView(R.layout.activity_merchants);
        }

        titleFragment.hide_RightPic();
        setTitleName("优惠哦");

        final Intent intent = getIntent();
        final String json_transfer = intent.getStringExtra("json_transfer");

        Log.e("MerchantsActivity", intent.getStringExtra("json_transfer"));
        final String distance_transfer = intent.getStringExtra("distance_transfer");
        try {
            ja_transfer = new JSONArray(json_transfer);
            dis_transfer = new JSONArray(distance_transfer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        merchantsNum = intent.getIntExtra("merchantsNum", 0);
        Log.d("2222", "" + merchantsNum);
        textView_jvli_2 = findViewById(R.id.textView_jvli_2);
        try {
            // Starts with entry 0's distance, to match the item shown first.
            textView_jvli_2.setText("距离您" + dis_transfer.get(0) + "m");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // These pixel sizes scale each cover-flow item and are read inside the adapter.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;


        final FancyCoverFlow fancyCoverFlow = findViewById(R.id.fancyCoverFlow_merchants_info);
        // One queue serves every item's image; onDestroy stops it.
        mQueue = Volley.newRequestQueue(getApplicationContext());


        ViewGroupExampleAdapter customViewGroupAdapter = new ViewGroupExampleAdapter();
        fancyCoverFlow.setAdapter(customViewGroupAdapter);


        // Runs whenever the cover flow settles on an item. Position 2, for example, shows
        // dis_transfer[2].
        fancyCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Log.e("MerchantsActivity.this", position + "");
                merchants_now = position;
                try {
                    textView_jvli_2.setText("距离您" + dis_transfer.get(position) + "m");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Uses the tapped position, which is forwarded as "pos".
        fancyCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent_merchantdetail = new Intent(MerchantsActivity.this, MerchantDetail.class);
                // Forwards the list string unchanged. MerchantDetail picks the entry using "pos",
                // the tapped position, which may not be the selected one yet.
                intent_merchantdetail.putExtra("json_transfer_to_3", json_transfer);
                intent_merchantdetail.putExtra("pos", position);
                Log.d("BBBBBBBBBB","99999"+merchants_now);
                startActivity(intent_merchantdetail);

            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mQueue.stop();
    }

    /**
     * On Back, the activity is finished here, and the event still passes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * overridePendingTransition runs after finish, so the slide animation applies to this exit.
     */
    public void onClick(View v) {
        finish();
        overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
    }


    /**
     * One cover-flow item. It wraps an inflated layout and exposes its views so the adapter can
     * fill them.
     */
    private class CustomViewGroup extends LinearLayout {
        private RoundImageView roundImageView;
        private TextView textViewdianming_2;
        private TextView timebegin;
        private TextView timeover;

        private CustomViewGroup(Context context) {
            super(context);


            setOrientation(VERTICAL);

            // Makes its own width check, separate from the activity's. Only 480 gets a separate
            // item layout, so 1080 screens use the general one.
            Display display = getWindowManager().getDefaultDisplay();
            Point point = new Point();

            display.getSize(point);
            int widthPixels = point.x;
            int heightPixels = point.y;
            View view;
            if (widthPixels == 480) {
                // Inflating with no root drops the XML root's layout attributes. addView then
                // gives it default LinearLayout params.
                view = inflate(context, R.layout.merchants_info_layout_480, null);
            } else {
                view = inflate(context, R.layout.merchants_info_layout, null);

            }

            roundImageView = view.findViewById(R.id.imageView_circle_merchants_2);
            textViewdianming_2 = view.findViewById(R.id.textView_dianming_2);
            timebegin = view.findViewById(R.id.time_begin_2);
            timeover = view.findViewById(R.id.time_over_2);

            addView(view);
        }

        public RoundImageView getRoundImageView() {
            return roundImageView;
        }

        /**
         * Returns the outer activity's list, not data stored in the item.
         */
        public JSONArray getJa_transfer() {
            return ja_transfer;
        }

        public TextView getTextViewdianming_2() {
            return textViewdianming_2;
        }

        public TextView getTimebegin() {
            return timebegin;
        }

        public TextView getTimeover() {
            return timeover;
        }

        /**
         * Returns the activity's shared distance label, not a view inside this item.
         */
        public TextView getTextView_jvli_2() {
            return textView_jvli_2;
        }
    }

    private class ViewGroupExampleAdapter extends FancyCoverFlowAdapter {

        @Override
        public View getCoverFlowItem(int position, View reusableView, ViewGroup viewGroup) {
            CustomViewGroup customViewGroup;

            if (reusableView != null) {
                customViewGroup = (CustomViewGroup) reusableView;

            } else {
                customViewGroup = new CustomViewGroup(viewGroup.getContext());
                // Width is two thirds of the screen, for example 1080 gives 720.
                customViewGroup.setLayoutParams(new FancyCoverFlow.LayoutParams((int) (widthPixels * 2 / 3.0), ViewGroup.LayoutParams.MATCH_PARENT));
                // Padding is a sixth of the height on top and an eighth below; a height of 1920
                // gives 320 and 240.
                customViewGroup.setPadding(0, (int) (heightPixels / 6.0), 0, (int) (heightPixels / 8.0));

            }
            position_dis = position;
            try {
                customViewGroup.getTextViewdianming_2().setText(ja_transfer.getJSONObject(position).getJSONObject("seller").getString("shopname"));
                customViewGroup.getTimebegin().setText(ja_transfer.getJSONObject(position).getString("time_begin"));
                customViewGroup.getTimeover().setText(ja_transfer.getJSONObject(position).getString("time_over"));

                // Each bind makes a fresh loader over the shared queue. The round image shows
                // default_image until entry i's first image loads, or failed_image if the load
                // fails.
                ImageLoader imageLoader = new ImageLoader(mQueue, new BitmapCache());
                ImageLoader.ImageListener listener = ImageLoader.getImageListener(customViewGroup.getRoundImageView(),
                        R.drawable.default_image, R.drawable.failed_image);
                imageLoader.get(ja_transfer.getJSONObject(position).getJSONArray("image").get(0).toString(), listener);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return customViewGroup;
        }

        @Override
        public int getCount() {
            // The count comes from the "merchantsNum" extra, not from the length of ja_transfer.
            return merchantsNum;
        }

        @Override
        public Object getItem(int position) {
            // Both getItem and getItemId just return the position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


    }
}
