/*
 * Callback that receives the result value of a successful Task, typed as T.
 */
package app.tasks;

/**
 * 成功结束
 */
public interface OnSuccessListener<T> {

     void onSuccess(T result);
}
