/*
 * Abstract queue to which Runnables are posted; post returns a PostQueue.
 */
package app.tasks;

/**
 * 可注册回调的队列。
 */
public abstract class PostQueue {

    public abstract boolean isActive();
    /**
     * 下达异步指令。会入队。
     */
    public abstract PostQueue post(Runnable work);
}
