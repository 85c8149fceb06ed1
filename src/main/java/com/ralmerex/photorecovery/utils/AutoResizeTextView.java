package com.ralmerex.photorecovery.utils;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text that shrinks from its layout text size, down to 8sp, until it fits its width.
 */
public class AutoResizeTextView extends AppCompatTextView {
    private final float maxTextSize;
    private final float minTextSize;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED && width > 0) {
            TextPaint paint = new TextPaint(getPaint());
            float size = maxTextSize;
            paint.setTextSize(size);
            while (size > minTextSize && paint.measureText(getText().toString()) > width) {
                size = Math.max(minTextSize, size - 1);
                paint.setTextSize(size);
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // A new text may need another size, even when the view's own size stays the same.
        requestLayout();
    }
}
