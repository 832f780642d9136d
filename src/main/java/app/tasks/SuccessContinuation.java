package app.tasks;

/**
 * onSuccessTask 使用的后续任务：由成功的结果构造新的Task。
 */
public interface SuccessContinuation<TResult, TContinuationResult> {

    /**
     * Receives the plain result and returns the next Task; may throw.
     */
    Task<TContinuationResult> then(TResult result) throws Exception;
}
