/*
 * Keeps a process-wide list of wrappers around live activities, so code can finish activities by
 * type and pass pause, resume and destroy events to each activity's wrapper. Activities join the
 * list through track, called either from TrackedActivity.onCreate or from the application-wide
 * callbacks that register installs. They leave it through reportDestroyed, finishAllOf or
 * finishAllExcept. Each access to the list locks the list itself, and every lookup scans from the
 * newest entry backwards.
 */
package app.lifecycle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;

public class ActivityTracker {
	// singleton instance
	private static ActivityTracker instance;
	
	// activities that are being watched...
	private ArrayList<ActivityWrapper> wrappers;
	
	private static boolean debug;
	
	/**
	 * Creates the instance and its list together under the class lock, so the list is never null
	 * once a caller holds the instance.
	 */
	public static synchronized ActivityTracker getInstance() {
		if(instance == null) {
			instance = new ActivityTracker();
			instance.wrappers = new ArrayList<ActivityWrapper>();
		}
		
		return instance;
	}
	
	public static boolean isDebug() {
		return debug;
	}
	
	public void track(Activity activity) {
		addWrapper(activity, false);
	}
	
	public void addWrapper(Activity activity, boolean passer) {
		synchronized (wrappers) {
			wrappers.add(new ActivityWrapper(activity, passer));
		}
	}
	
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void register(Application application) {
		// only support API >= 14, e.g. ICS and above
		int versionCode = Build.VERSION.SDK_INT;
		// Lifecycle callbacks exist only from API 14, so on older devices nothing is registered
		// and tracking depends on TrackedActivity alone.
		if(versionCode < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			return;
		
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				ActivityTracker.getInstance().track(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				ActivityTracker.getInstance().reportDestroyed(activity);
			}

			@Override
			public void onActivityPaused(Activity activity) {
				ActivityTracker.getInstance().reportPaused(activity);
			}

			@Override
			public void onActivityResumed(Activity activity) {
				ActivityTracker.getInstance().reportResumed(activity);
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity,
					Bundle outState) {
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}
		});
	}
	
	public void finishAllOf(Class<?> cls) {
		synchronized (wrappers) {
			// Walks from the end so that remove(i) does not shift entries still to be visited.
			// Every matching instance, subclasses included, is finished and dropped.
			for(int i = wrappers.size() - 1; i >= 0; i--) {
				if(cls.isInstance(wrappers.get(i).getActivity())) {
					wrappers.get(i).finish();
					wrappers.remove(i);
					continue;
				}
			}
		}
	}
	
	public void reportDestroyed(Activity activity) {
		synchronized (wrappers) {
			int len = wrappers.size();
			for(int i = len - 1; i >= 0; i--) {
				ActivityWrapper wrapper = wrappers.get(i);
				// Only the newest wrapper whose activity equals the given one is notified and
				// removed. equals is called on the stored activity.
				if(wrapper.getActivity().equals(activity)) {
					wrapper.onDestroyed();
					wrappers.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * Finishes activities from the newest down and stops at the first that is an instance of cls,
	 * which stays along with everything older. Example: with A,B,C,D and cls B, it finishes D,
	 * then C, then stops at B, leaving A,B. With no instance of cls, all are finished.
	 */
	public void finishAllExcept(Class<?> cls) {
		synchronized(wrappers) {
			for(int i = wrappers.size() - 1; i >= 0; i--) {
				if(cls.isInstance(wrappers.get(i).getActivity())) {
					break;
				}
				else {
					wrappers.get(i).finish();
					wrappers.remove(i);
				}
			}
		}
	}
	
	/**
	 * Notifies only the newest matching wrapper and leaves the list unchanged.
	 */
	public void reportPaused(Activity activity) {
		synchronized (wrappers) {
			int len = wrappers.size();
			for(int i = len - 1; i >= 0; i--) {
				ActivityWrapper wrapper = wrappers.get(i);
				if(wrapper.getActivity().equals(activity)) {
					wrapper.onPaused();
					break;
				}
			}
		}
	}
	
	public void reportResumed(Activity activity) {
		synchronized (wrappers) {
			int len = wrappers.size();
			for(int i = len - 1; i >= 0; i--) {
				ActivityWrapper wrapper = wrappers.get(i);
				if(wrapper.getActivity().equals(activity)) {
					wrapper.onResumed();
					break;
				}
			}
		}
	}
}
