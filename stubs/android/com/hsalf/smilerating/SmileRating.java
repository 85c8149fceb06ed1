// A stand-in for the SmileRating library, not the real library: a small one, a row of five
// tappable words from TERRIBLE to GREAT. A tap selects one and tells the listener.
package com.hsalf.smilerating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmileRating extends LinearLayout {

    public static final int TERRIBLE = 0;
    public static final int BAD = 1;
    public static final int OKAY = 2;
    public static final int GOOD = 3;
    public static final int GREAT = 4;

    private static final String[] NAMES = {"Terrible", "Bad", "Okay", "Good", "Great"};

    private OnSmileySelectionListener listener;
    private int selected = -1;

    public SmileRating(Context context) {
        this(context, null);
    }

    // Child i is the smiley i, so the child at GOOD is the "Good" one.
    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = TERRIBLE; i <= GREAT; i++) {
            final int smiley = i;
            TextView item = new TextView(context);
            item.setText(NAMES[i]);
            item.setGravity(Gravity.CENTER);
            item.setAlpha(0.5f);
            item.setOnClickListener(v -> select(smiley));
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        this.listener = listener;
    }

    // The selected word shows at full strength, the others faded.
    private void select(int smiley) {
        boolean reselected = smiley == selected;
        selected = smiley;
        for (int i = TERRIBLE; i <= GREAT; i++) {
            getChildAt(i).setAlpha(i == smiley ? 1f : 0.5f);
        }
        if (listener != null) {
            listener.onSmileySelected(smiley, reselected);
        }
    }

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }
}
