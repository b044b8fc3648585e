/*
 * Base for the app's activities: it locks each one to portrait, registers it with
 * ActivityController on creation and removes it on destroy, and records it as
 * ActivityController.ACTIVITY both at creation and after every resume.
 */
package com.prinerix.app.youhuio.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.prinerix.app.youhuio.util.ActivityController;

public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ActivityController.ACTIVITY = this;
        ActivityController.addActivity(this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        ActivityController.ACTIVITY = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityController.removeActivity(this);
    }
}
