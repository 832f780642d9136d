/*
 * Owns one PostQueueImpl that getQueue hands out as a PostQueue. drain does work only while the
 * drained flag is still false: it sets the flag under the queue's lock, then runs each queued
 * Runnable on the calling thread.
 */
package app.tasks;

import app.tasks.impl.PostQueueImpl;

public class PostQueueHolder {
    public PostQueueImpl process = new PostQueueImpl();

    /**
     * 释放队列
     */
    public void drain() {
        PostQueueImpl queue = process;
        if (!queue.drained) {
            synchronized (queue.lock) {
                queue.drained = true;
                for (Runnable runnable : queue.runnables) {
                    runnable.run();
                }
                return;
            }
        }
    }

    public PostQueue getQueue() {
        return process;
    }
}
