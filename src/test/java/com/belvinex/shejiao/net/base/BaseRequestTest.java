/*
 * Sends real requests to a local stub HTTP server and checks that each outcome reaches the
 * request's callbacks on the main thread: parsed data, a server refusal, an HTTP error and an
 * unreachable server. The server address goes to the requests through the system property named by
 * ServerConfig.KEY, and stopServer stops the server and clears that property after each test.
 * Outcome records what a callback delivered, and await runs the Robolectric main looper until that
 * happens or the time runs out.
 */
package com.belvinex.shejiao.net.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belvinex.shejiao.model.JobCategoryModel;
import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.net.AllJobsRequest;
import com.belvinex.shejiao.net.LoginRequest;
import com.belvinex.shejiao.server.StubServer;
import com.belvinex.shejiao.server.StubState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestTest {
    /** What a request delivered, and whether on the main thread. */
    static class Outcome<T> {
        T result;
        ErrorResult error;
        boolean done, onMainThread;

        /**
         * done is set last, after result, error and the thread flag, so await sees all of them
         * once it sees done.
         */
        void set(T result, ErrorResult error) {
            this.result = result;
            this.error = error;
            // True only when the callback runs on the main looper's thread; await asserts this, so
            // a callback delivered on a worker thread fails the test.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        Outcome<T> await() throws InterruptedException {
            // Polls for at most 10000 ms. Each pass runs whatever is queued on the main looper,
            // where the callbacks are expected, then sleeps 5 ms so the request's own work can
            // move on.
            for (long end = System.currentTimeMillis() + 10000; !done && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            // Fails with "nothing delivered" when neither callback has run within the 10-second
            // limit.
            assertTrue("nothing delivered", done);
            assertTrue(onMainThread);
            return this;
        }
    }

    /**
     * Logs in with country code "86" and waits for a callback. Success fills only result and
     * failure fills only error, because each callback passes null for the other field.
     */
    static Outcome<UsersLoginModel> login(String account, String pwd) throws InterruptedException {
        Outcome<UsersLoginModel> outcome = new Outcome<>();
        new LoginRequest() {
            @Override
            public void onPostExecute(UsersLoginModel model) {
                outcome.set(model, null);
            }

            @Override
            public void onErrorResult(ErrorResult errorResult) {
                outcome.set(null, errorResult);
            }
        }.request(account, "86", pwd);
        return outcome.await();
    }

    @After
    public void stopServer() {
        StubServer.stop();
        // Clearing the key stops this test's port from carrying over into later tests.
        System.clearProperty(ServerConfig.KEY);
    }

    @Test
    public void answersErrorsAndUnreachableServerReachTheCallbacks() throws Exception {
        StubState.reset();
        // With port 0, the server picks a free port; start returns it, and the base URL built from
        // that port goes into the property.
        System.setProperty(ServerConfig.KEY, "http://127.0.0.1:" + StubServer.start(0));
        int uid = StubServer.addAccount("13800000001", "secret1", "Alice");

        // success: the answer's data parsed into T
        Outcome<UsersLoginModel> ok = login("13800000001", "secret1");
        assertNull(ok.error);
        assertEquals(uid, ok.result.uid);
        assertEquals("Alice", ok.result.nickname);
        assertNotNull(ok.result.sessionId);
        // A fresh account must come back with a wallet object holding 0 coins, not a null wallet.
        assertEquals(0, ok.result.wallet.coinNum);
        Outcome<List<JobCategoryModel>> jobs = new Outcome<>();
        new AllJobsRequest() {
            @Override
            public void onPostExecute(List<JobCategoryModel> list) {
                jobs.set(list, null);
            }
        }.request();
        // Shows that parsing reaches nested lists: the first category must carry a non-empty jobs
        // list.
        assertFalse(jobs.await().result.get(0).jobs.isEmpty());

        // the server refuses: its code and message
        Outcome<UsersLoginModel> refused = login("13800000001", "wrong");
        assertNull(refused.result);
        // A refusal in the answer gives TYPE_SERVER along with the server's own message, here its
        // text for a wrong account or password.
        assertEquals(ErrorResult.TYPE_SERVER, refused.error.type);
        assertEquals("账号或密码错误", refused.error.msg);

        // a bad HTTP answer (unknown path)
        Outcome<Boolean> missing = new Outcome<>();
        // A bare BaseRequest sent to a path the server does not serve; the HTTP status must come
        // back as error.code with TYPE_HTTP.
        new BaseRequest<Boolean>() {
            @Override
            public void onErrorResult(ErrorResult errorResult) {
                missing.set(null, errorResult);
            }
        }.send("no/such/path", null);
        assertEquals(ErrorResult.TYPE_HTTP, missing.await().error.type);
        assertEquals(404, missing.error.code);

        // the server is gone
        StubServer.stop();
        Outcome<UsersLoginModel> unreachable = login("13800000001", "secret1");
        assertNull(unreachable.result);
        assertEquals(ErrorResult.TYPE_NETWORK, unreachable.error.type);
        assertNotNull(unreachable.error.msg);
    }
}
