/*
 * Runs a three-page intro made of fixed drawables in a ViewPager. The enter button appears only
 * while the last page is selected. Tapping it starts MainActivity and finishes this activity, so
 * Back does not return to the intro.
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
import android.widget.Button;
import android.widget.ImageView;

import com.prinerix.app.youhuio.R;

public class IntroActivity extends Activity {
    private ViewPager viewPager;
    private int[] infoId;
    private ImageView[] img_imageView;
    private Button button;
    private ImageView[] tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_intro);
        // The pager is set up before the button is looked up. The button's visibility changes only
        // in onPageSelected, so until the first page change it keeps the visibility set in the
        // layout.
        getqidongInfo();
        button = findViewById(R.id.intro_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntroActivity.this, MainActivity.class);
                startActivity(intent);
                // Finishing removes the intro from the back stack.
                finish();

            }
        });

    }

    private void getqidongInfo() {
        viewPager = findViewById(R.id.intro_viewpager);


        // The last-page check against 2 assumes exactly three entries here.
        infoId = new int[]{R.drawable.intro11, R.drawable.intro2, R.drawable.intro3};
        img_imageView = new ImageView[infoId.length];
        for (int i = 0; i < img_imageView.length; i++) {
            ImageView imageView = new ImageView(this);
            img_imageView[i] = imageView;
            // Because the drawable is set as the background, it is stretched to fill the whole
            // page view.
            imageView.setBackgroundResource(infoId[i]);
        }

        viewPager.setAdapter(new MyPageAdapter());
        viewPager.setOnPageChangeListener(new MyPageChangeListener());
        Log.e("dangqian1", viewPager.getCurrentItem() + "");
        viewPager.setCurrentItem(0);
        Log.e("dangqian2", viewPager.getCurrentItem() + "");
    }

    private class MyPageAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            return img_imageView.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        /**
         * Pages are never removed, so re-adding a view that is already attached throws. The catch
         * ignores it and the existing view is returned.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                container.addView(img_imageView[position %
                        img_imageView.length], 0);
            } catch (Exception e) {
            }
            // Since getCount equals the array length, the modulo returns the position unchanged.
            return img_imageView[position % img_imageView.length];
        }
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int position) {
            setImageBackground(position % img_imageView.length);
            Log.e("dangqian", viewPager.getCurrentItem() + "/" + position % img_imageView.length);
            // 只在最后一页显示进入按钮
            if (position % img_imageView.length == 2) {
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * This screen has no indicator dots, so the call made on each page selection changes nothing.
     */
    private void setImageBackground(int selectItems) {
    }
}
