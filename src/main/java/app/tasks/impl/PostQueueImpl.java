/*
 * Holds posted runnables until drained is set, then runs any later post at once on the caller's
 * thread; isActive reports whether that point has been reached.
 */
package app.tasks.impl;

import java.util.ArrayList;
import java.util.List;

import app.tasks.PostQueue;

/**
 * 由 PostQueueHolder.drain 一次性执行的回调队列；释放后到来的回调立即执行。
 */
public class PostQueueImpl extends PostQueue {

    public volatile boolean drained;
    public final Object lock = new Object();
    public final List<Runnable> runnables = new ArrayList<>();

    @Override
    public boolean isActive() {
        return drained;
    }

    @Override
    public PostQueue post(Runnable work) {
        synchronized (lock) {
            if (!drained) {
                runnables.add(work);
                return this;
            }
        }
        // Runs outside the lock, so slow work does not block other posters.
        work.run();
        return this;
    }
}
