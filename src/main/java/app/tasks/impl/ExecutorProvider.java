/*
 * Makes thread pools whose threads are daemons with a fixed name, so the pools never keep the
 * process alive.
 */
package app.tasks.impl;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * TaskExecutors 使用的线程池（守护线程，不阻止进程退出）。
 */
public final class ExecutorProvider {

    private static ThreadFactory daemon(String name) {
        return r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        };
    }

    /**
     * Each call makes a new cached pool, which grows as needed and reuses idle threads.
     */
    public static ExecutorService background() {
        return Executors.newCachedThreadPool(daemon("tasks-background"));
    }

    public static Executor lightweight() {
        // One thread, so the work posted to one executor runs in the order it is posted.
        return Executors.newSingleThreadExecutor(daemon("tasks-lightweight"));
    }
}
