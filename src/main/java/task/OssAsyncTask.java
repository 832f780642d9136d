/*
 * Wraps a Future so callers can cancel it, poll whether it is done, or block in getResult. A
 * ClientException or ServiceException cause is rethrown unchanged. Any other cause, and any other
 * exception while waiting (interruption, cancellation), is wrapped in a ClientException.
 */
package task;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import app.proxy.ClientException;
import app.proxy.ServiceException;

/**
 * Handle of an asynchronous object-storage call.
 */
public class OssAsyncTask<T> {
    private final Future<T> future;

    public OssAsyncTask(Future<T> future) {
        this.future = future;
    }

    public void cancel() {
        // Passing true lets a call that is already running be interrupted.
        future.cancel(true);
    }

    public boolean isCompleted() {
        return future.isDone();
    }

    /** Waits for the call and returns its result, or throws its failure. */
    public T getResult() throws ClientException, ServiceException {
        try {
            return future.get();
        } catch (ExecutionException e) {
            if (e.getCause() instanceof ClientException) throw (ClientException) e.getCause();
            if (e.getCause() instanceof ServiceException) throw (ServiceException) e.getCause();
            throw new ClientException(e.getCause());
        } catch (Exception e) {
            throw new ClientException(e);
        }
    }
}
