package zenbera.images.para.facebook;

import android.app.Activity;

/**
 * Stand-in for the app maker's start-up work for its ad and analytics services, which is not
 * rebuilt: run does nothing.
 */
final class StartupTasks {
    private StartupTasks() {
    }

    static void run(Activity activity) {
    }
}
