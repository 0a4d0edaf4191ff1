/*
 * Holds a clock, a work scheduler and a map of pending work, all fixed at construction, with the
 * map starting empty.
 */
package app.work;

import androidx.work.Logger;

import app.work.WorkScheduler;

import java.util.HashMap;

public final class DelayedWorkTracker {
    /**
     * Log tag built with the work library's prefix helper.
     */
    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

    public final Clock clock;
    public final WorkScheduler scheduler;
    public final HashMap pendingWork;

    public DelayedWorkTracker(Clock clock, WorkScheduler scheduler) {
        this.clock = clock;
        this.scheduler = scheduler;
        this.pendingWork = new HashMap();
    }
}
