/*
 * Image view that measures itself to its drawable's aspect ratio. The wider side picks the fixed
 * dimension: width for landscape or square images, height for portrait ones, with width capped for
 * portrait. The resulting size is stored and returned by getScaleSize.
 */
package com.ralmerex.photorecovery.ui.customview.scaleimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * @Description: ScaleImageView
 */

public class ScaleImageView extends AppCompatImageView {
    /**
     * Size set by the last onMeasure; both values stay 0 until a drawable with a nonzero intrinsic
     * size has been measured.
     */
    private int scaleW = 0;
    private int scaleH = 0;

    public ScaleImageView(@NonNull Context context) {
        super(context);
    }

    public ScaleImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        // With no drawable, or with a zero intrinsic side, normal measuring is used, which also
        // avoids dividing by zero below.
        if (d == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            if (d.getIntrinsicHeight() == 0 || d.getIntrinsicWidth() == 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                // Landscape or square: width is taken from the spec. E.g. a 400x300 drawable with
                // width 1080 gives 1080x810, and integer division truncates.
                if (d.getIntrinsicWidth() >= d.getIntrinsicHeight()) {
                    scaleW = MeasureSpec.getSize(widthMeasureSpec);
                    scaleH = scaleW * d.getIntrinsicHeight() / d.getIntrinsicWidth();
                } else {
                    // Portrait: height is fixed first, then width is capped. E.g. 300x600 with
                    // height 1200 gives width 600, and a width spec of 500 turns this into
                    // 500x1000.
                    scaleH = MeasureSpec.getSize(heightMeasureSpec);
                    scaleW = scaleH * d.getIntrinsicWidth() / d.getIntrinsicHeight();
                    if (scaleW > MeasureSpec.getSize(widthMeasureSpec)) {
                        scaleW = MeasureSpec.getSize(widthMeasureSpec);
                        scaleH = scaleW * d.getIntrinsicHeight() / d.getIntrinsicWidth();
                    }
                }

                setMeasuredDimension(scaleW, scaleH);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public int[] getScaleSize() {
        return new int[] {scaleW, scaleH};
    }
}
