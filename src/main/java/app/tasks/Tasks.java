/*
 * Static entry points for creating and combining Tasks. forException completes a Task through
 * TaskCompletionSource, forCanceled cancels a TaskImpl directly, and forResult, the whenAll
 * variants and getResult delegate to TaskHelper. The call variants run a Callable on a chosen
 * executor through the shared impl instance. The two await methods block a thread that is not the
 * UI thread on an AwaitListener latch, registered as both success and failure listener, and then
 * read the outcome with TaskHelper.getResult.
 */
package app.tasks;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.tasks.impl.TaskHelper;
import app.tasks.impl.TaskImpl;

public class Tasks {

    /**
     * Every call overload uses this one shared instance, so replacing it changes how all of them
     * run callables.
     */
    public static TaskHelper impl = new TaskHelper();

    public static <T> Task<T> forException(Exception exception) {
        TaskCompletionSource<T> tcs = new TaskCompletionSource<T>();
        tcs.setException(exception);
        return tcs.getTask();
    }

    public static Task<List<Task<?>>> whenAllComplete(Collection<? extends Task<?>> tasks) {
        return TaskHelper.whenAllComplete(tasks);
    }

    @SuppressWarnings("unchecked")
    public static Task<List<Task<?>>> whenAllComplete(Task<?>... tasks) {
        // Varargs overloads wrap the array with Arrays.asList and take the same Collection path.
        return TaskHelper.whenAllComplete(Arrays.asList(tasks));
    }


    /**
     * 同步等待该Task。
     */
    public static <TResult> TResult await(Task<TResult> task)
            throws ExecutionException, InterruptedException {
        // The thread check runs first, before the isComplete shortcut, so it applies even to tasks
        // that are already finished.
        TaskHelper.checkNotMainThread("await must not be called on the UI thread");
        // Fast path: a finished task is read directly, and no listener is registered.
        if (task.isComplete()) {
            return TaskHelper.getResult(task);
        }
        TaskHelper.AwaitListener awaiter = new TaskHelper.AwaitListener<>();
        // Cancellation also reaches failure listeners (TaskImpl.cancel), so the latch always opens.
        task.addOnSuccessListener(awaiter).addOnFailureListener(awaiter);
        // Blocks with no time limit until one of the registered listeners opens the latch.
        awaiter.latch.await();
        return TaskHelper.getResult(task);

    }

    /**
     * 把当前的线程挂起，在某一段时间内等待。
     */
    public static <TResult> TResult await(Task<TResult> task, long l, TimeUnit timeUnit)
        throws ExecutionException, InterruptedException, TimeoutException{
        TaskHelper.checkNotMainThread("await must not be called on the UI thread");
        if (!task.isComplete()) {
            TaskHelper.AwaitListener awaiter = new TaskHelper.AwaitListener<>();
            task.addOnSuccessListener(awaiter).addOnFailureListener(awaiter);
            // A false return means time ran out before either listener fired; for example, l = 5
            // with TimeUnit.SECONDS and a task still running after five seconds throws
            // TimeoutException.
            if (!awaiter.latch.await(l, timeUnit)) {
                throw new TimeoutException("Timed out waiting for Task");
            }
        }
        // Reached when the task was already complete or finished in time; TaskHelper.getResult
        // reads the finished task's outcome.
        return TaskHelper.getResult(task);

    }

    /**
     * 在当前线程中直接执行callable
     */
    public static <TResult> Task<TResult> call(Callable<TResult> callable) {
        // Hands impl.call the DirectExecutor, so whatever call submits to it runs inline on the
        // invoking thread.
        return impl.call(TaskExecutors.getImmediate(), callable);
    }

    /**
     * 在后台线程池中执行callable
     */
    public static <TResult> Task<TResult> callInBackground(Callable<TResult> callable) {
        return impl.call(TaskExecutors.getBackground(), callable);
    }
    public static <TResult> Task<TResult> call(Executor executor, Callable<TResult> callable){
        return impl.call(executor, callable);
    }
    /**
     * 构造一个已取消的实例。
     */
    public static <TResult> Task<TResult> forCanceled() {
        // Cancelled through TaskImpl.cancel directly, without going through a
        // TaskCompletionSource.
        TaskImpl<TResult> source = new TaskImpl<>();
        source.cancel();
        return source;
    }

    /**
     * 构造一个实例，该实例已经完成了给定的操作
     */
    public static <T> Task<T> forResult(T result) {
        return TaskHelper.forResult(result);
    }

    /**
     * 吧一组Task状态集合合并。
     */
    public static Task<Void> whenAll(Collection<? extends Task<?>> tasks) {
        return TaskHelper.whenAll(tasks);
    }
    @SuppressWarnings("unchecked")
    public static Task<Void> whenAll(Task<?>... tasks) {
        return TaskHelper.whenAll(Arrays.asList(tasks));
    }

    /**
     * The caller must ensure every task yields TResult; the unchecked warning is suppressed, so no
     * type check happens here.
     */
    @SuppressWarnings("unchecked")
    public static <TResult> Task<List<TResult>> whenAllResult(Task<?>... tasks) {
        return TaskHelper.whenAllResult(Arrays.asList(tasks));
    }

    public static <TResult> Task<List<TResult>> whenAllResult(
            Collection<? extends Task<TResult>> tasks) {
        return TaskHelper.whenAllResult(tasks);
    }

}
