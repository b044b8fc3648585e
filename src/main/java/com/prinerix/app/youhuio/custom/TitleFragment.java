/*
 * Fragment for the title bar: a left slot, a centered title and a right slot, with setters to hide
 * the slots and change the title text or background alpha. Once a host passes its content view
 * through setParent, a pre-draw listener reads the bar's real height and pads that view's top by
 * it, so content starts below the bar.
 */
package com.prinerix.app.youhuio.custom;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinerix.app.youhuio.R;

/**
 * Description:
 *              自定义的titlefragment
 */
public class TitleFragment extends Fragment {
    /**
     * Description:
     *              自定义title的titlefragment
     *
     * 控件：     左端按钮组件view_titlefragment_left
     *          中央标题组件textView_fragment_titleName
     *          右边按钮组件view_titlefragment_right
     *          根试图view
     */
    private FrameLayout view_titlefragment_left;
    private FrameLayout view_titlefragment_right;
    private TextView textView_fragment_titleName;
    /**
     * Stays 0 until the first pre-draw that has both a nonzero height and a parent, so it doubles
     * as the done-once flag.
     */
    private int titleHeight = 0;
    private View parent;
    private View view;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /**
         * Description:
         *              在onCreateView中view尚未完成测量，此时取得的view高度不完整
         * 添加绘制前的监听，通过监听来获得最后真正的高度
         *
         */
        view = inflater.inflate(R.layout.titlefragment_layout,null);
        ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // If the height is still 0 or no parent is set yet, the check runs again on the
                // next pre-draw; once the height is read, for example as 120 px, the parent gets
                // 120 px of top padding and later passes do nothing.
                if(titleHeight==0&&parent!=null){
                    titleHeight = view.getHeight();
                    parent.setPadding(0, titleHeight, 0, 0);
                }
                // Returning true lets the current draw go ahead.
                return true;
            }
        });

        textView_fragment_titleName = view.findViewById(R.id.txt_fragment_titleName);
        view_titlefragment_left = view.findViewById(R.id.view_titlefragment_left);
        view_titlefragment_right= view.findViewById(R.id.view_titlefragment_right);
        return view;
    }

    public FrameLayout getView_titlefragment_right() {
        return view_titlefragment_right;
    }

    public FrameLayout getView_titlefragment_left(){
        return view_titlefragment_left;
    }

    /**
     * These setters use fields filled in onCreateView, so they work only after the view exists.
     */
    public void setTitleName(String s){
        textView_fragment_titleName.setText(s);
    }

    public void hide_leftPic(){
        view_titlefragment_left.setVisibility(View.GONE);
    }

    public void hide_RightPic(){
        view_titlefragment_right.setVisibility(View.GONE);
    }

    public void setParent(View parent){
        this.parent = parent;
    }

    public void setTitleAlpha(int x){
        view.getBackground().setAlpha(x);
    }

}
