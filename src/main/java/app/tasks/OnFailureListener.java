/*
 * Callback that receives only the Exception of a Task that did not succeed.
 */
package app.tasks;

/**
 * 失败情况下的回调
 */
public interface OnFailureListener {
    void onFailure(Exception e);
}
