/*
 * Shows a swipeable gallery of the images whose URLs arrive in the "string_url" extra as JSON
 * array text. onCreate parses that text into ja_url, and getqidongInfo then builds one indicator
 * dot and one ImageView per URL. Each ImageView starts a Volley load on the shared queue, and the
 * pager shows these prebuilt views through MyPageAdapter. MyPageChangeListener keeps the dots in
 * step with the current page through setImageBackground.
 */
package com.prinerix.app.youhuio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.prinerix.app.youhuio.R;

import org.json.JSONArray;
import org.json.JSONException;

public class ImageActivity extends Activity {

    private ViewPager viewPager;
    /**
     * Indicator dots, one per URL. Dot i stands for page i, so the array must stay index-aligned
     * with img_imageView.
     */
    private ImageView[] tips;
    /**
     * Page views built once up front. View i shows the image at ja_url index i, and the adapter
     * hands out these same instances.
     */
    private ImageView[] img_imageView;
    private ViewGroup ll_ViewGroup;
    /**
     * The length of this array sets how many dots and pages exist and what the adapter count is.
     */
    JSONArray ja_url;
    private RequestQueue mQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image1);

        Intent intent = getIntent();
        String string_url = intent.getStringExtra("string_url");

        try {
            // MerchantDetail sends the JSON text of an entry's "image" array under this key.
            ja_url = new JSONArray(string_url);
            Log.e("ImageActivity", ja_url.toString() + ja_url.length());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getqidongInfo();

    }

    private void getqidongInfo() {
        viewPager = findViewById(R.id.viewPager);
        ll_ViewGroup = findViewById(R.id.ll_ViewGroup);
        // Dot 0 starts with the selected drawable because the pager opens on page 0.
        tips = new ImageView[ja_url.length()];
        for (int i = 0; i < tips.length; i++) {
            ImageView tip_imageView = new ImageView(this);
            tip_imageView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
            tips[i] = tip_imageView;
            if (i == 0) {
                tips[i].setBackgroundResource(R.drawable.main_fushi);
            } else {
                tips[i].setBackgroundResource(R.drawable.main_kafei);
            }
            // addView applies these params, 20 by 20 px with 5 px on each side, so each dot takes
            // 30 px of the row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(20, 20));
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            ll_ViewGroup.addView(tip_imageView, layoutParams);
        }

        img_imageView = new ImageView[ja_url.length()];
        // One queue loads every image; onDestroy stops it.
        mQueue = Volley.newRequestQueue(getApplicationContext());

        for (int i = 0; i < img_imageView.length; i++) {
            ImageView imageView = new ImageView(this);
            img_imageView[i] = imageView;

            // Each image gets its own ImageLoader over the shared queue. The listener shows
            // default_image until the bitmap arrives and failed_image if the request errors.
            ImageLoader imageLoader = new ImageLoader(mQueue, new BitmapCache());
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView,
                    R.drawable.default_image, R.drawable.failed_image);
            try {
                // Any element is turned into its string form and used as the URL.
                imageLoader.get(ja_url.get(i).toString(), listener);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The adapter is attached only after every view exists, because instantiateItem indexes
        // straight into img_imageView.
        viewPager.setAdapter(new MyPageAdapter());
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
        Log.e("dangqian1", viewPager.getCurrentItem() + "");
        viewPager.setCurrentItem(0);
        Log.e("dangqian2", viewPager.getCurrentItem() + "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mQueue.stop();
    }

    private class MyPageAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return ja_url.length();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        /**
         * destroyItem leaves pages attached, so a view that comes back already has a parent and
         * addView throws. The catch ignores that, and the same instance is returned, which
         * isViewFromObject matches by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                container.addView(img_imageView[position %
                        img_imageView.length], 0);
            } catch (Exception e) {
            }
            return img_imageView[position % ja_url.length()];
        }
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int position) {
            // With 3 URLs, selecting page 2 gives 2 % 3 = 2 and lights the third dot. The modulo
            // never changes a valid position because the count equals the array length.
            setImageBackground(position % img_imageView.length);
            Log.e("dangqian", viewPager.getCurrentItem() + "/" + position % img_imageView.length);
            if (position % img_imageView.length == 2) {

            } else {

            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Gives the selected drawable to the dot at selectItems and the plain drawable to every other
     * dot. An out-of-range index leaves all dots plain.
     */
    private void setImageBackground(int selectItems) {
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.drawable.main_fushi);
            } else {
                tips[i].setBackgroundResource(R.drawable.main_kafei);
            }
        }
    }

    /**
     * Takes a View so it can serve as a click handler. It finishes the gallery and returns to the
     * screen that opened it.
     */
    public void close(View view) {
        finish();
    }
}
