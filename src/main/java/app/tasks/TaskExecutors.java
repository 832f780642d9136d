/*
 * Single shared holder for three executors used by Tasks. The background ExecutorService and the
 * lightweight Executor come from ExecutorProvider, and DirectExecutor runs work on the calling
 * thread. The static getters return fields of INSTANCE, which is created when the class
 * initializes.
 */
package app.tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import app.tasks.impl.ExecutorProvider;

public final class TaskExecutors {

    public static final TaskExecutors INSTANCE =  new TaskExecutors();

    public final ExecutorService backgroundExecutor = ExecutorProvider.background();
    public final Executor immediateExecutor = new DirectExecutor();


    public final Executor lightweightExecutor = ExecutorProvider.lightweight();

    public static ExecutorService getBackground() {
        return INSTANCE.backgroundExecutor;
    }

    public static Executor getImmediate() {
        return INSTANCE.immediateExecutor;
    }

    /**
     * 在调用线程中直接执行。
     */
    public static final class DirectExecutor implements Executor {
        @Override
        public final void execute(Runnable runnable) {
            runnable.run();
        }
    }

    public static Executor getLightweight() {
        return INSTANCE.lightweightExecutor;
    }

}
