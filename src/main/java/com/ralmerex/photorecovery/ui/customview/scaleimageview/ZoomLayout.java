/*
 * Frame layout that pans and pinch-zooms its first child by setting the child's scale and
 * translation. A touch listener tracks one-finger drags in dx/dy and switches to zoom mode while a
 * second finger is down. It also passes every event to a ScaleGestureDetector, whose onScale
 * multiplies scale within MIN_ZOOM to MAX_ZOOM. After each event in drag or zoom mode,
 * clampTranslationAndApply limits the offset to how far the scaled child overhangs each side and
 * then pushes scale and offset to the child. An optional listener hears touch and scale updates,
 * and reset and the setters let callers restore the state.
 */
package com.ralmerex.photorecovery.ui.customview.scaleimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

public class ZoomLayout extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {
    private static final String TAG = "ZoomLayout";
    public static final float MAX_ZOOM = 8.0f;
    public static final float MIN_ZOOM = 1.0f;
    /**
     * Last factor applied in onScale; 0 means the next factor is applied with no sign check.
     */
    private float lastScaleFactor = 0f;

    /**
     * Current translation of the child in pixels; during a drag it is the pointer position minus
     * startX/startY.
     */
    public float dx = 0f, dy = 0f;
    private enum Mode {
        NONE,
        DRAG,
        ZOOM
    }
    public Mode mode = Mode.NONE;
    /**
     * Offset at the end of the last gesture, subtracted at ACTION_DOWN so a new drag continues
     * from there instead of jumping back.
     */
    public float prevDx = 0f, prevDy = 0f;
    public float startX = 0;
    public float startY = 0;

    private OnZoomLayoutListener mListener;

    public ZoomLayout(Context context) {
        super(context);
        init(context);
    }

    public ZoomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ZoomLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public float scale = 1f;
    /**
     * When false, the listener consumes every touch without changing any state.
     */
    public boolean isEnableTouch = true;

    private void init(Context c) {
        final ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(c, this);

        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent ev) {
                if(!isEnableTouch){
                    return true;
                }
                // Handle touch events here...
                int action = ev.getAction() & MotionEvent.ACTION_MASK;

                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        setTouch(1);
                        Log.i(TAG, "DOWN");
                        // A drag starts only when zoomed in; at scale 1, a single finger leaves
                        // the mode at NONE.
                        if (scale > MIN_ZOOM) {
                            mode = Mode.DRAG;
                            // startX is the pointer minus the kept offset, so a move yields the
                            // old offset plus finger travel; e.g. prevDx 40, down at x 100 and a
                            // move to 130 give dx 70.
                            startX = ev.getX() - prevDx;
                            startY = ev.getY() - prevDy;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (mode == Mode.DRAG) {
                            dx = ev.getX() - startX;
                            dy = ev.getY() - startY;
                        }
                        break;
                    // A second finger switches to zoom, and lifting any one finger sets the mode
                    // back to NONE, which ends a drag too.
                    case MotionEvent.ACTION_POINTER_DOWN:
                        mode = Mode.ZOOM;
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        mode = Mode.NONE;
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.i(TAG, "UP");
                        setTouch(2);
                        mode = Mode.NONE;
                        // Saves the offset, already clamped during moves, as the start point for
                        // the next drag.
                        prevDx = dx;
                        prevDy = dy;
                        break;
                }

                scaleGestureDetector.onTouchEvent(ev);

                // Propagate the changes to the child view only while dragging or zooming
                if ((mode == Mode.DRAG && scale >= MIN_ZOOM) || mode == Mode.ZOOM) {
                    // Applied only in drag or zoom mode, so the child is not moved after ACTION_UP
                    // sets the mode to NONE.
                    clampTranslationAndApply();
                }

                return true;
            }
        });
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        Log.i(TAG, "onScaleBegin");
        return true;
    }

    public void clampTranslationAndApply() {
        // Stops ancestors from intercepting the rest of this gesture while the child moves.
        getParent().requestDisallowInterceptTouchEvent(true);

        // Equals width*(scale-1)/2; e.g. width 1000 at scale 2 gives (1000-500)/2*2 = 500, so dx
        // stays within -500..500, and at scale 1 the limit is 0.
        float maxDx = (child().getWidth() - (child().getWidth() / scale)) / 2 * scale;
        float maxDy = (child().getHeight() - (child().getHeight() / scale)) / 2 * scale;

        dx = Math.min(Math.max(dx, -maxDx), maxDx);
        dy = Math.min(Math.max(dy, -maxDy), maxDy);

        Log.i(TAG, "Width: " + child().getWidth() + ", scale " + scale + ", dx " + dx + ", max " + maxDx);


        applyScaleAndTranslation();
    }

    public void applyScaleAndTranslation() {
        View child = child();

        child.setScaleX(scale);
        child.setScaleY(scale);
        child.setTranslationX(dx);
        child.setTranslationY(dy);
    }

    public View child() {
        return getChildAt(0);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();

        Log.i(TAG, "onScale" + scaleFactor);

        /**
         * Don't let the object get too small or too large.
         */
        if (lastScaleFactor == 0f || (Math.signum(scaleFactor) == Math.signum(lastScaleFactor))) {
            // Runs when there is no previous factor or the new one has the same sign; otherwise
            // lastScaleFactor resets to 0. E.g. scale 2 times 1.5 gives 3, while 7 times 1.5
            // clamps to 8.
            scale *= scaleFactor;
            scale = Math.max(MIN_ZOOM, Math.min(scale, MAX_ZOOM));

            if (mListener != null)
                mListener.onZoomLayoutScale(scale);

            lastScaleFactor = scaleFactor;
        } else {
            lastScaleFactor = 0;
        }

        // The listener gets lastScaleFactor, which is 0 when the step was skipped.
        if (mListener != null)
            mListener.onScale(lastScaleFactor);

        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        Log.i(TAG, "onScaleEnd");
        if (mListener != null)
            mListener.onScaleFinished(lastScaleFactor);
    }

    /**
     * Status 1 calls onTouchDown and 2 calls onTouchUp; any other value does nothing.
     */
    public void setTouch(int status){
        if (mListener == null)
            return;

        if (status == 1){   // down
            mListener.onTouchDown();
        }else if (status == 2){
            mListener.onTouchUp();
        }
    }

    /**
     * Resets both the child's view properties and the stored scale and offsets, so the next drag
     * starts from the origin.
     */
    public void reset(){
        View child = child();

        child.setScaleX(1);
        child.setScaleY(1);
        child.setTranslationX(-0f);
        child.setTranslationY(-0f);

        setLastScale(1f);
        setDxDy(-0f, 0);
    }

    public void setLastScale(float scale){
        this.scale = scale;
    }

    public float getPrevDx() {
        return prevDx;
    }

    public float getPrevDy() {
        return prevDy;
    }

    /**
     * Sets the live and saved offsets together, so the next drag continues from this position; the
     * child itself is not updated here.
     */
    public void setDxDy(float prevDx, float prevDy){
        this.dx = prevDx;
        this.dy = prevDy;

        this.prevDx = prevDx;
        this.prevDy = prevDy;
    }

    public float getDx() {
        return dx;
    }

    public float getDy() {
        return dy;
    }

    /**
     * Changes only the live offset; the child moves at the next clampTranslationAndApply or
     * applyScaleAndTranslation call.
     */
    public void setDx(float dx) {
        this.dx = dx;
    }

    public void setDy(float dy) {
        this.dy = dy;
    }

    public boolean isEnableTouch() {
        return isEnableTouch;
    }

    public void setEnableTouch(boolean enableTouch) {
        isEnableTouch = enableTouch;
    }

    public void setListener(OnZoomLayoutListener l){
        this.mListener = l;
    }
}
