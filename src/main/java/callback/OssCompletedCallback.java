package callback;

import app.proxy.ClientException;
import app.proxy.ServiceException;

/**
 * Completion of an asynchronous object-storage call, on the client's worker thread. On failure
 * one of the two exceptions is set and the other is null.
 */
public interface OssCompletedCallback<Req, Res> {
    void onSuccess(Req request, Res result);

    void onFailure(Req request, ClientException clientException, ServiceException serviceException);
}
