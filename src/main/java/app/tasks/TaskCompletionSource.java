/*
 * Producer side of a Task: it owns one TaskImpl, hands it out through getTask, and completes it
 * with setResult or setException, which forward to that same task.
 */
package app.tasks;

import app.tasks.impl.TaskImpl;

/**
 * 构建该类以成帮助Task控制的要素封装。
 *
 * 通过本类设置task的结果或异常。
 */
public class TaskCompletionSource<T> {

    public final TaskImpl<T> task = new TaskImpl<>();

    public TaskCompletionSource() {
    }

    /**
     * 当work执行回调时取消task。
     */
    public TaskCompletionSource(PostQueue work) {
        // With this constructor, the task is cancelled when the queue runs the posted Runnable, so
        // completing the task is tied to the PostQueue's work.
        work.post(new Runnable() {
            @Override
            public void run() {
                task.cancel();
            }
        });
    }

    public Task <T> getTask() {
        return task;
    }

    public void setException(Exception e) {
        task.setException(e);
    }

    public void setResult(T result) {
        task.setResult(result);
    }
}
