/*
 * Wraps each subclass layout in a shared frame with a TitleFragment on top: onCreate loads the
 * frame, finds the content container and the fragment, and hands the container to the fragment so
 * the content is padded below the title.
 */
package com.prinerix.app.youhuio.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinerix.app.youhuio.R;
import com.prinerix.app.youhuio.custom.TitleFragment;

/**
 * Description:
 *              所有含有标题头的Activity的基类
 */
public class BaseTitleActivity extends BaseActivity {

     /**
     * Description:
     *              承载内容布局的容器
     */
    private ViewGroup parent;
    protected TitleFragment titleFragment;
    protected TextView snackNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载基本的布局
        super.setContentView(R.layout.titleactivity_layout);
        parent = findViewById(R.id.title_activity_parent);
        titleFragment = (TitleFragment) getFragmentManager().findFragmentById(R.id.title_fragment);
        // The title floats over the container; pad the content down so the title hides none of it.
        cancelFloat();
        snackNum = findViewById(R.id.textView_mainactivity_xiaochinum);
    }

    /**
     * Description:
     *             调用此方法加载所要显示的布局
     */
    @Override
    public void setContentView(int layoutResID) {
        // Needs parent, so subclasses may call it only after super.onCreate; inflating with a null
        // root drops the layout root's own layout params.
        parent.addView(LayoutInflater.from(this).inflate(layoutResID,null));
    }

    //让内容布局按标题栏的高度向下留出上边距
    public void cancelFloat(){
        titleFragment.setParent(parent);
    }

    public void setTitleName(String name){
        titleFragment.setTitleName(name);
    }

}
