/*
 * Builds and runs a rotation animation for one view. animate wraps the view, the chained setters
 * store the settings, and start turns them into an ObjectAnimator on the rotation property.
 * Settings left unset stay 0.
 */
package animation;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * A rotation animation on one view, built by chained calls and started by start().
 */
public final class ViewAnimation {
    private final View view;
    private float rotation;
    private long duration;
    private int repeatCount;
    private ObjectAnimator animator;

    private ViewAnimation(View view) {
        this.view = view;
    }

    public static ViewAnimation animate(View view) {
        return new ViewAnimation(view);
    }

    public ViewAnimation rotation(float degrees) {
        this.rotation = degrees;
        return this;
    }

    public ViewAnimation duration(long millis) {
        this.duration = millis;
        return this;
    }

    public ViewAnimation repeatCount(int count) {
        this.repeatCount = count;
        return this;
    }

    public ViewAnimation start() {
        // The angle is relative to where the view stands now: a view at 90 with rotation(45) turns
        // from 90 to 135.
        animator = ObjectAnimator.ofFloat(view, View.ROTATION, view.getRotation(), view.getRotation() + rotation);
        animator.setDuration(duration);
        animator.setRepeatCount(repeatCount);
        animator.start();
        return this;
    }

    /**
     * Does nothing if start was never called.
     */
    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }
}
