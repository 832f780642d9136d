/*
 * Builds and combines Task objects from TaskImpl. call runs a Callable on an executor and
 * completes the task with its value or its exception. whenAll counts down one completion per task
 * and settles the combined task when the count reaches zero; whenAllComplete and whenAllResult
 * chain onto it.
 */
package app.tasks.impl;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import app.tasks.OnFailureListener;
import app.tasks.OnSuccessListener;
import app.tasks.Task;

/**
 * Tasks 的实现部分。
 */
public class TaskHelper {

    /** Opens its latch when the task succeeds or fails (a cancelled TaskImpl counts as failed). */
    public static class AwaitListener<T> implements OnSuccessListener<T>, OnFailureListener {
        /**
         * A count of one, so the first success or failure opens the latch and a second one changes
         * nothing.
         */
        public final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public void onSuccess(T result) {
            latch.countDown();
        }

        @Override
        public void onFailure(Exception e) {
            latch.countDown();
        }
    }

    public <T> Task<T> call(Executor executor, Callable<T> callable) {
        TaskImpl<T> task = new TaskImpl<>();
        try {
            // If the executor refuses the work, the catch below fails the task instead of throwing
            // to the caller.
            executor.execute(() -> {
                try {
                    task.setResult(callable.call());
                } catch (Exception e) {
                    task.setException(e);
                }
            });
        } catch (Exception e) {
            task.setException(e);
        }
        return task;
    }

    public static void checkNotMainThread(String message) {
        Looper main = Looper.getMainLooper();
        // With no main looper the check passes, so this only throws on the main thread.
        if (main != null && main.getThread() == Thread.currentThread()) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Success returns the value, cancellation throws CancellationException, and any other failure
     * is wrapped in ExecutionException.
     */
    public static <T> T getResult(Task<T> task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        }
        if (task.isCancel()) {
            throw new CancellationException("Task is already canceled");
        }
        throw new ExecutionException(task.getException());
    }

    public static <T> Task<T> forResult(T result) {
        TaskImpl<T> task = new TaskImpl<>();
        task.setResult(result);
        return task;
    }

    /** Completes when all tasks complete: failed if any failed, else cancelled if any was. */
    public static Task<Void> whenAll(Collection<? extends Task<?>> tasks) {
        TaskImpl<Void> all = new TaskImpl<>();
        // Worked case: three tasks start the count at 3, and only the third completion, bringing
        // it to 0, goes on to settle the result.
        AtomicInteger left = new AtomicInteger(tasks.size());
        Runnable done = () -> {
            if (left.decrementAndGet() > 0) {
                return;
            }
            boolean canceled = false;
            // Walks in collection order: a cancelled task is only noted, while the first failed
            // one ends the loop, so a failure wins over a cancellation.
            for (Task<?> t : tasks) {
                if (t.isCancel()) {
                    canceled = true;
                } else if (!t.isSuccessful()) {
                    all.setException(t.getException());
                    return;
                }
            }
            if (canceled) {
                all.cancel();
            } else {
                all.setResult(null);
            }
        };
        if (tasks.isEmpty()) {
            // An empty collection succeeds at once, since no listener will ever run the countdown.
            all.setResult(null);
        }
        for (Task<?> t : tasks) {
            t.addOnCompleteListener(x -> done.run());
        }
        return all;
    }

    public static Task<List<Task<?>>> whenAllComplete(Collection<? extends Task<?>> tasks) {
        // continueWith runs whatever way whenAll ended, so the copied list of tasks is returned
        // even when some failed.
        return whenAll(tasks).continueWith(all -> new ArrayList<Task<?>>(tasks));
    }

    @SuppressWarnings("unchecked")
    public static <T> Task<List<T>> whenAllResult(Collection<? extends Task<?>> tasks) {
        // Runs only if every task succeeded; results come in the collection's order, each cast to
        // T without checking.
        return whenAll(tasks).onSuccessTask(v -> {
            List<T> results = new ArrayList<>();
            for (Task<?> t : tasks) {
                results.add((T) t.getResult());
            }
            return forResult(results);
        });
    }
}
