/*
 * Shows one randomly chosen story from a JSON array passed in the launching Intent under the
 * json_transfer_jok extra. The story's title and content go into two text views, and its image URL
 * is loaded into both image views through one Volley queue and ImageLoader. Parsing and loading
 * happen once in onCreate, a JSONException is printed and leaves the remaining views unset, and
 * onDestroy stops the queue.
 */
package com.prinerix.app.youhuio.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.prinerix.app.youhuio.R;
import com.prinerix.app.youhuio.base.BaseTitleActivity;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoryActivity extends BaseTitleActivity {
    private TextView textView_jok_title;
    private TextView textView_jok_content;
    private ImageView imageView_jok_big;
    private NetworkImageView imageView_jok_small;
    private JSONArray ja_receive_jok;
    String ja_transfer_jok;
    private JSONObject jo_receive_jok;
    private RequestQueue mQueue;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_story);
        titleFragment.hide_leftPic();
        setTitleName("优惠哦");
        bindId();

        //变量初始化
        ja_transfer_jok = getIntent().getStringExtra("json_transfer_jok");
        jo_receive_jok = new JSONObject();
        try {
            ja_receive_jok = new JSONArray(ja_transfer_jok);
            Random random = new Random();

            // Picks an index from 0 to length-1; for a three-item array, s is 0, 1 or 2, each
            // equally likely.
            int s = random.nextInt(ja_receive_jok.length());
            jo_receive_jok = ja_receive_jok.getJSONObject(s);
            textView_jok_title.setText(jo_receive_jok.getString("title"));
            textView_jok_content.setText(jo_receive_jok.getString("content"));

            // onDestroy stops this queue.
            mQueue = Volley.newRequestQueue(getApplicationContext());
            // The cache keeps nothing: getBitmap always returns null, so every get misses memory
            // and goes through the queue.
            ImageLoader imageLoader = new ImageLoader(mQueue, new ImageLoader.ImageCache() {

                @Override
                public Bitmap getBitmap(String s) {
                    return null;
                }

                @Override
                public void putBitmap(String s, Bitmap bitmap) {

                }
            });
            // The listener shows default_image while the request is pending and failed_image if it
            // errors.
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(imageView_jok_big,
                    R.drawable.default_image, R.drawable.failed_image);

            imageLoader.get(jo_receive_jok.getString("image"), listener);

            // The small view loads the same URL as the big one, with the same placeholder and
            // error images.
            imageView_jok_small.setDefaultImageResId(R.drawable.default_image);
            imageView_jok_small.setErrorImageResId(R.drawable.failed_image);
            imageView_jok_small.setImageUrl(jo_receive_jok.getString("image"), imageLoader);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mQueue stays null when parsing fails before it is created, so the check avoids calling
        // stop on null.
        if (mQueue != null) {
            mQueue.stop();
        }
    }

    private void bindId() {
        textView_jok_title = findViewById(R.id.textview_jok_title);
        textView_jok_content = findViewById(R.id.textview_jok_content);
        imageView_jok_big = findViewById(R.id.imageview_jok_big);
        imageView_jok_small = findViewById(R.id.imageview_jok_small);
    }

    public void onClick(View view){
        finish();
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
    }
}
