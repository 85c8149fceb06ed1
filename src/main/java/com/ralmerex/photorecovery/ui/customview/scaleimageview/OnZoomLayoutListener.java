/*
 * Callbacks that a ZoomLayout sends on touch down and up, on each scale step and when a pinch
 * ends.
 */
package com.ralmerex.photorecovery.ui.customview.scaleimageview;

public interface OnZoomLayoutListener {
    void onZoomLayoutScale(float scaleValue);

    void onTouchDown();

    void onTouchUp();

    void onScale(float scaleValue);

    void onScaleFinished(float scaleValue);
}
