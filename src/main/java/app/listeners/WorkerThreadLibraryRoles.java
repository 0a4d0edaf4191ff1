// The library role that R8 merged into WorkerThread: Glide's DefaultThreadFactory thread (GlideExecutor,
// kind 3: priority, StrictMode network policy, UncaughtThrowableStrategy), moved out of the app's
// WorkerThread.java verbatim. No app code starts it; this file stays out of the build
// (build/excluded.txt).
package app.listeners;

import android.os.Process;
import android.os.StrictMode;

final class WorkerThreadLibraryRoles {
    public WorkerThread(l3.a_2 config, Runnable runnable, String name) {
        super(runnable, name);
        this.taskType = 3;
        this.target = config;
    }

    public void run() {
        switch (taskType) {
                default: {
                    // Below normal priority, so these tasks yield to the UI thread.
                    Process.setThreadPriority(9);
                    l3.a_2 config = (l3.a_2) target;
                    if (config.c) {
                        // With this flag set, a network call on this thread kills the process.
                        StrictMode.setThreadPolicy((new StrictMode.ThreadPolicy.Builder()).detectNetwork().penaltyDeath().build());
                    }

                    try {
                        super.run();
                    } catch (Throwable throwable) {
                        // Policy for a throwable from the runnable: 1 ignores it, 2 logs it at
                        // error level if logging is enabled, and anything else rethrows it
                        // wrapped.
                        switch (((androidx.work.p_2) config.b).c) {
                            case 1:
                                break;
                            case 2:
                                if (Log.isLoggable("GlideExecutor", 6)) {
                                    Log.e("GlideExecutor", "Request threw uncaught throwable", throwable);
                                }
                                break;
                            default:
                                throw new RuntimeException("Request threw uncaught throwable", throwable);
                        }
                    }
                }
        }
    }
}
