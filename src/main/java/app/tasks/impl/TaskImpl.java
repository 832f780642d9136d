/*
 * A Task that ends once, with a value, an exception or a cancel; later tries to end it return
 * false. Every listener, continuation and chained task is a Runnable kept in a list until the end,
 * then run on the thread that ends the task, each handing its work to its executor. The
 * one-argument methods use TaskExecutors.getImmediate, the Activity ones runOnUiThread.
 * continueWith and onSuccessTask go through continueWithTask, which returns a new task that ends
 * as the task from the continuation ends.
 */
package app.tasks.impl;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import app.tasks.OnCanceledListener;
import app.tasks.OnCompleteListener;
import app.tasks.OnFailureListener;
import app.tasks.OnSuccessListener;
import app.tasks.Continuation;
import app.tasks.Task;
import app.tasks.TaskExecutors;
import app.tasks.Tasks;
import app.tasks.SuccessContinuation;

/**
 * Task 的实现：完成一次（结果、异常或取消），之后到来的回调立即执行。
 * 未指定 Executor 的回调在完成任务的线程上执行。
 */
public class TaskImpl<TResult> extends Task<TResult> {

    private boolean complete;
    private boolean canceled;
    private TResult result;
    private Exception exception;
    /**
     * Waiting callbacks, added only while the task is not complete and cleared when it ends.
     */
    private final List<Runnable> listeners = new ArrayList<>();

    public boolean setResult(TResult value) {
        return finish(value, null, false);
    }

    public boolean setException(Exception e) {
        return finish(null, e, false);
    }

    public boolean cancel() {
        return finish(null, null, true);
    }

    private boolean finish(TResult value, Exception e, boolean cancel) {
        List<Runnable> pending;
        synchronized (this) {
            // Only the first call ends the task; later calls return false and leave result,
            // exception and cancel as they were.
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = e;
            canceled = cancel;
            // The list is copied and cleared under the lock, then run outside it, so a listener
            // may call back into this task without deadlock.
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable r : pending) {
            r.run();
        }
        return true;
    }

    /** Runs work on executor once the task is complete (at once when it already is). */
    private Task<TResult> listen(Executor executor, Runnable work) {
        // The work is handed to the executor, not run directly, so each listener runs where it
        // asked to.
        Runnable job = () -> executor.execute(work);
        synchronized (this) {
            if (!complete) {
                listeners.add(job);
                return this;
            }
        }
        // Already complete: runs now on the calling thread's executor hand-off, since no finish
        // will run it later.
        job.run();
        return this;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }

    @Override
    public synchronized boolean isComplete() {
        return complete;
    }

    @Override
    public synchronized boolean isSuccessful() {
        return complete && !canceled && exception == null;
    }

    @Override
    public synchronized boolean isCancel() {
        return canceled;
    }

    @Override
    public synchronized TResult getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (canceled) {
            throw new CancellationException("Task is already canceled");
        }
        if (exception != null) {
            // A stored exception is rethrown wrapped in RuntimeException, so callers need no
            // throws clause.
            throw new RuntimeException(exception);
        }
        return result;
    }

    @Override
    public <E extends Throwable> TResult getResult(Class<E> exceptionType) throws E {
        Exception e = getException();
        // An exception of the given type is thrown as itself; any other case goes through
        // getResult below.
        if (exceptionType != null && exceptionType.isInstance(e)) {
            throw exceptionType.cast(e);
        }
        return getResult();
    }

    @Override
    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        return addOnSuccessListener(TaskExecutors.getImmediate(), listener);
    }

    @Override
    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<TResult> listener) {
        return addOnSuccessListener(activity::runOnUiThread, listener);
    }

    @Override
    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> listener) {
        // The check runs when the work runs, so a failed or cancelled task never calls the
        // listener.
        return listen(executor, () -> {
            if (isSuccessful()) {
                listener.onSuccess(result);
            }
        });
    }

    @Override
    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(TaskExecutors.getImmediate(), listener);
    }

    @Override
    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return addOnFailureListener(activity::runOnUiThread, listener);
    }

    /** A cancelled task also reaches failure listeners, with a CancellationException. */
    @Override
    public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return listen(executor, () -> {
            if (!isSuccessful()) {
                // Cancellation carries no stored exception, so a new CancellationException is made
                // for it.
                listener.onFailure(isCancel() ? new CancellationException("Task is canceled") : getException());
            }
        });
    }

    @Override
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(TaskExecutors.getImmediate(), listener);
    }

    @Override
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(activity::runOnUiThread, listener);
    }

    @Override
    public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        return listen(executor, () -> listener.onComplete(this));
    }

    @Override
    public Task<TResult> addOnCanceledListener(OnCanceledListener listener) {
        return addOnCanceledListener(TaskExecutors.getImmediate(), listener);
    }

    @Override
    public Task<TResult> addOnCanceledListener(Activity activity, OnCanceledListener listener) {
        return addOnCanceledListener(activity::runOnUiThread, listener);
    }

    @Override
    public Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        return listen(executor, () -> {
            if (isCancel()) {
                listener.onCanceled();
            }
        });
    }

    @Override
    public <TContinuationResult> Task<TContinuationResult> continueWith(
            Continuation<TResult, TContinuationResult> continuation) {
        return continueWith(TaskExecutors.getImmediate(), continuation);
    }

    @Override
    public <TContinuationResult> Task<TContinuationResult> continueWith(
            Executor executor, Continuation<TResult, TContinuationResult> continuation) {
        // The continuation's plain value is wrapped in a finished task, so continueWith shares the
        // chaining code below.
        return continueWithTask(executor, task -> Tasks.forResult(continuation.then(task)));
    }

    @Override
    public <TContinuationResult> Task<TContinuationResult> continueWithTask(
            Continuation<TResult, Task<TContinuationResult>> continuation) {
        return continueWithTask(TaskExecutors.getImmediate(), continuation);
    }

    @Override
    public <TContinuationResult> Task<TContinuationResult> continueWithTask(
            Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation) {
        // Returned at once and ended later, when this task and then the continuation's own task
        // are done.
        TaskImpl<TContinuationResult> next = new TaskImpl<>();
        addOnCompleteListener(executor, task -> {
            try {
                Task<TContinuationResult> inner = continuation.then(task);
                // A null task from the continuation fails the chain with a NullPointerException
                // instead of leaving it open.
                if (inner == null) {
                    next.setException(new NullPointerException("Continuation returned null"));
                } else {
                    // The next task ends as the inner task ends, copying its value, exception or
                    // cancel.
                    inner.addOnCompleteListener(next::completeFrom);
                }
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next;
    }

    @Override
    public <TContinuationResult> Task<TContinuationResult> onSuccessTask(
            SuccessContinuation<TResult, TContinuationResult> successContinuation) {
        return onSuccessTask(TaskExecutors.getImmediate(), successContinuation);
    }

    /** Failure and cancellation pass on to the returned task without calling successContinuation. */
    @Override
    public <TContinuationResult> Task<TContinuationResult> onSuccessTask(
            Executor executor, SuccessContinuation<TResult, TContinuationResult> successContinuation) {
        // Worked case: if this task failed with exception E, the returned task fails with E and
        // successContinuation is never called.
        return continueWithTask(executor, task -> task.isCancel() ? Tasks.forCanceled()
                : task.isSuccessful() ? successContinuation.then(task.getResult())
                : Tasks.forException(task.getException()));
    }

    /** Ends this task the way source ended. */
    private void completeFrom(Task<TResult> source) {
        // Cancel is checked first, since a cancelled task also reports not successful.
        if (source.isCancel()) {
            cancel();
        } else if (source.isSuccessful()) {
            setResult(source.getResult());
        } else {
            setException(source.getException());
        }
    }
}
