package app.tasks;

/**
 * A complete listener that can be cancelled.
 */
public interface CancelableCompleteListener<TResult> {
    void cancel();
    /**
     * Same shape as OnCompleteListener.onComplete, plus cancel above.
     */
    void onComplete(Task<TResult> task);
}
