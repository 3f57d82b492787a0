/*
 * Holds one tracked activity and its simple class name, and turns tracker events into log calls.
 * finish is the only method that acts on the activity.
 */
package app.lifecycle;

import android.app.Activity;

public class ActivityWrapper {
	private Activity activity;
	private String name;
	
	public ActivityWrapper(Activity activity, boolean allow) {
		this.activity = activity;
		this.name = activity.getClass().getSimpleName();
		
		log(" created.");
	}
	
	// the message itself is not written anywhere
	private void log(String msg) {
		ActivityTracker.isDebug();
	}
	
	public void finish() {
		// Marks a TrackedActivity first, so its onDestroy does not report back to the tracker,
		// which has already removed this wrapper.
		if(activity instanceof TrackedActivity) {
			((TrackedActivity)activity).setFinishedByUser();
		}
		activity.finish();
		log(" destroyed.");
	}
	
	public Activity getActivity() {
		return activity;
	}
	
	public void onPaused() {
		log(" paused.");
	}
	
	public void onDestroyed() {
		log(" destroyed.");
	}

	public void onResumed() {
		log(" resumed.");
	}
}
