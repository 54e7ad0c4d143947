package zenbera.images.para.facebook;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the app maker's ad and analytics services, which attach to a screen here (the
 * banner goes into contentLayout). Those services are not rebuilt: every hook does nothing.
 */
final class LifecycleHooks {
    private LifecycleHooks() {
    }

    static void onCreate(Activity activity, LinearLayout contentLayout) {
    }

    static void onStart(Activity activity) {
    }

    static void onResume(Activity activity) {
    }

    static void onPause(Activity activity) {
    }

    static void onStop(Activity activity) {
    }

    static void onDestroy(Activity activity) {
    }

    static void onBackPressed(Activity activity) {
    }
}
