/*
 * Abstract asynchronous result that callers query for completion, success, result or exception,
 * and to which they attach success and failure listeners, optionally with an Executor or an
 * Activity. The query and listener methods are abstract. The bodies of continueWith,
 * continueWithTask, onSuccessTask and the complete and cancel listener overloads throw
 * UnsupportedOperationException, so a subclass overrides any of them it supports. Each add method
 * returns a Task<TResult>, which lets registrations be chained, as Tasks.await does with a success
 * listener followed by a failure listener.
 */
package app.tasks;

import android.app.Activity;

import java.util.concurrent.Executor;

/**
 * 异步任务。可以注册成功、失败、完成和取消的回调，并可以串联后续任务。
 *
 * @param <TResult> 任务结果类型
 */
public abstract class Task<TResult> {

    /**
     * 返回异常
     */
    public abstract Exception getException();

    /**
     * 返回任务是否已完成
     */
    public abstract boolean isComplete();

     /**
      * This declaration fixes no behaviour for a failed or unfinished task, so callers check
      * isComplete and isSuccessful before reading the value.
      */
     public abstract TResult getResult();

    public abstract boolean isSuccessful();

    /**
     * 任务结束后继续执行 continuation。
     */
    public <TContinuationResult> Task<TContinuationResult>
    continueWith(Continuation<TResult, TContinuationResult> continuation){
        // The default body throws; the Executor overload below has the same default, so both must
        // be overridden for continueWith to work.
        throw new UnsupportedOperationException("continueWith is not implemented");
    }

    /**
     * 使用显式的Executor
     */
    public <TContinuationResult> Task<TContinuationResult>
    continueWith(Executor executor, Continuation<TResult, TContinuationResult> continuation){
        throw new UnsupportedOperationException("continueWith is not implemented");
    }

    /**
     * continueWithTask expects the Continuation to return a Task rather than a plain value; both
     * overloads throw unless a subclass overrides them.
     */
    public <TContinuationResult> Task<TContinuationResult>
    continueWithTask(Continuation<TResult, Task<TContinuationResult>> continuation){
        throw new UnsupportedOperationException("continueWithTask is not implemented");
    }

    public <TContinuationResult> Task<TContinuationResult>
    continueWithTask(Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation){
        throw new UnsupportedOperationException("continueWithTask is not implemented");
    }

    /**
     * Typed variant of getResult that declares it throws E, so a caller can receive a specific
     * stored exception type as a checked exception.
     */
    public abstract <E extends Throwable> TResult getResult(java.lang.Class<E> exceptionType) throws E;

    /**
     * 如果该task最后处于CANCEL状态，返回true。
     */
    public abstract boolean isCancel();


    /**
     * Chains on success only: the SuccessContinuation receives the result value, not the Task, and
     * returns the next Task; the default body throws.
     */
    public <TContinuationResult> Task<TContinuationResult>
        onSuccessTask(Executor executor,
                      SuccessContinuation<TResult, TContinuationResult> successContinuation){
        throw new UnsupportedOperationException("onSuccessTask is not implemented");
    }

    public <TContinuationResult> Task<TContinuationResult>
    onSuccessTask(SuccessContinuation<TResult, TContinuationResult> successContinuation){
        throw new UnsupportedOperationException("onSuccessTask is not implemented");
    }


    /**
     * The Executor and Activity overloads carry the context the callback is bound to; each returns
     * a Task<TResult>, which is what makes listener calls chainable.
     */
    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);

    public abstract Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener);

    public abstract Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener);

    /**
     * Success listeners mirror the three failure overloads; Tasks.await registers one
     * AwaitListener as both its success and its failure listener.
     */
    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener);
    public abstract Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> listener);
    public abstract Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<TResult> listener);

    /**
     * The three complete-listener overloads throw UnsupportedOperationException unless a subclass
     * overrides them; Tasks.await relies on success and failure listeners instead.
     */
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
    }

    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
    }
    public Task<TResult> addOnCompleteListener(
            Executor executor, OnCompleteListener<TResult> listener) {
        throw new UnsupportedOperationException("addOnCompleteListener is not implemented");
    }
    /**
     * 任务被取消时需要做的事情。
     */
    public Task<TResult> addOnCanceledListener(OnCanceledListener listener){
            // The cancel-listener overloads share the same default as the complete listeners: each
            // one throws until it is overridden.
            throw new UnsupportedOperationException("addOnCanceledListener is not implemented.");
        }
        /**
         * 任务被取消时需要做的事情，在指定的Executor中执行。
         */
    public Task<TResult> addOnCanceledListener(
            Executor executor, OnCanceledListener listener){
        throw new UnsupportedOperationException("addOnCanceledListener is not implemented.");
    }

    /**
     * 任务被取消时需要做的事情，与activity关联。
     */
    public Task<TResult> addOnCanceledListener(
            Activity activity, OnCanceledListener listener){
        throw new UnsupportedOperationException("addOnCanceledListener is not implemented.");
    }


}
