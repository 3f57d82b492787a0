package vn.dalriza.sdk.utils;

import android.view.View;

/**
 * Slides a bottom dialog's content in or out, then runs the next step.
 */
public class ViewActions {

    private static final long DURATION = 250;

    /**
     * Once the view is laid out, it slides up from below its height; the action runs at the end.
     */
    public static void runAfterShow(final View view, final Runnable action) {
        view.post(() -> {
            view.setTranslationY(view.getHeight());
            view.animate().translationY(0).setDuration(DURATION).withEndAction(action).start();
        });
    }

    /**
     * The view slides down by its height; the action runs at the end.
     */
    public static void runAfterHide(final View view, final Runnable action) {
        view.animate().translationY(view.getHeight()).setDuration(DURATION).withEndAction(action).start();
    }
}
