package com.prinerix.app.youhuio.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * Horizontal cover-flow list: the centred item is drawn full size, the others smaller the
 * further they are from the centre. Items use Gallery's LayoutParams, as FancyCoverFlow.LayoutParams.
 */
public class FancyCoverFlow extends Gallery {

    public FancyCoverFlow(Context context) {
        this(context, null);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.galleryStyle);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setStaticTransformationsEnabled(true);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        float centre = getWidth() / 2f;
        float offset = Math.min(1f, Math.abs(child.getLeft() + child.getWidth() / 2f - centre) / Math.max(1f, centre));
        float scale = 1f - 0.25f * offset;
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        Matrix matrix = t.getMatrix();
        matrix.setScale(scale, scale, child.getWidth() / 2f, child.getHeight() / 2f);
        return true;
    }
}
