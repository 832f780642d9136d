/*
 * Turns a finished Task into a continuation result; then may throw checked exceptions.
 */
package app.tasks;

/**
 * 完成该消息后接下来要做的事情。如果被包装了，TResult将变为TContinuationResult
 */
public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
