/*
 * Decides once whether to show Up navigation and caches the answer; later calls ignore their
 * arguments.
 */
package zenbera.images.para.facebook;

import android.app.Activity;

public final class UpNavigationHelper {

	private boolean upChecked = false;
	private boolean upEnabled = false;
	
	public final boolean shouldUseHomeAsUp(final Activity activity, final String activityName) {
		if (!this.upChecked) {
			// Up stays on unless the name is exactly "none" and ParentActivityLookup finds no
			// parent; the lookup runs only in the "none" case.
			this.upEnabled = !"none".equals(activityName) || ParentActivityLookup.find(activity) != null;
			this.upChecked = true;
		}
		return this.upEnabled;
	}
}
