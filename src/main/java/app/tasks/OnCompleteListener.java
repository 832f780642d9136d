/*
 * Callback that receives the Task itself rather than a result or exception.
 */
package app.tasks;

/**
 * 任务完成
 */
public interface OnCompleteListener <TResult> {
    void onComplete(Task<TResult> task);
}
