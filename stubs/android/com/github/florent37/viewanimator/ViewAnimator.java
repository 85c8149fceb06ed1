// A stand-in for the ViewAnimator library, not the real library: a small one over
// android.animation that knows the one animation the app asks for, a bounce.
package com.github.florent37.viewanimator;

import android.animation.ObjectAnimator;
import android.view.View;

public class ViewAnimator {

    private final ObjectAnimator animator;

    private ViewAnimator(ObjectAnimator animator) {
        this.animator = animator;
    }

    public static AnimationBuilder animate(View view) {
        return new AnimationBuilder(view);
    }

    // Ends at rest (no offset) rather than stopping mid-bounce.
    public void cancel() {
        animator.end();
    }

    public static class AnimationBuilder {

        private final View view;
        private final ObjectAnimator animator = new ObjectAnimator();

        AnimationBuilder(View view) {
            this.view = view;
            animator.setTarget(view);
            animator.setProperty(View.TRANSLATION_Y);
        }

        // Up, down, a smaller hop, down; the offsets are in dp.
        public AnimationBuilder bounce() {
            float dp = view.getResources().getDisplayMetrics().density;
            animator.setFloatValues(0, -20 * dp, 0, -10 * dp, 0);
            return this;
        }

        public AnimationBuilder duration(long duration) {
            animator.setDuration(duration);
            return this;
        }

        public AnimationBuilder repeatMode(int repeatMode) {
            animator.setRepeatMode(repeatMode);
            return this;
        }

        public AnimationBuilder repeatCount(int repeatCount) {
            animator.setRepeatCount(repeatCount);
            return this;
        }

        public ViewAnimator start() {
            animator.start();
            return new ViewAnimator(animator);
        }
    }
}
