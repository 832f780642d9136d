/*
 * Callback for Task cancellation; it receives no task or exception details.
 */
package app.tasks;

/**
 * 任务被取消时的回调。
 *
 */
public interface OnCanceledListener {
    void onCanceled();
}
