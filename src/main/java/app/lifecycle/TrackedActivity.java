/*
 * A base activity that registers itself with ActivityTracker on creation and reports pause, resume
 * and destroy events to it.
 */
package app.lifecycle;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class TrackedActivity extends AppCompatActivity {
	protected boolean finishedByUser = false;
	
	public void setFinishedByUser() {
		finishedByUser = true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityTracker.getInstance().track(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Skipped when the tracker finished this activity, because that path already removed its
		// wrapper.
		if(!finishedByUser)
			ActivityTracker.getInstance().reportDestroyed(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		ActivityTracker.getInstance().reportPaused(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		ActivityTracker.getInstance().reportResumed(this);
	}
}
