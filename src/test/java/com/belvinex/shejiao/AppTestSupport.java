package com.belvinex.shejiao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.net.LoginRequest;
import com.belvinex.shejiao.net.base.ErrorResult;
import com.belvinex.shejiao.net.base.ServerConfig;
import com.belvinex.shejiao.server.StubServer;
import com.belvinex.shejiao.server.StubState;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.core.LoginManager;
import app.database.BoxHelper;

/**
 * Base of the screen tests: the stand-in server on a free port of 127.0.0.1, a fresh local store,
 * and a signed-in user where a test asks for one.
 */
public abstract class AppTestSupport {
    protected Application app;

    @Before
    public void startServer() throws Exception {
        StubState.reset();
        System.setProperty(ServerConfig.KEY, "http://127.0.0.1:" + StubServer.start(0) + "/");
        app = RuntimeEnvironment.getApplication();
        BoxHelper.clear(app);
        BoxHelper.init(app);
    }

    @After
    public void stopServer() {
        LoginManager.getInstance().logout();
        StubServer.stop();
        BoxHelper.clear(app);
    }

    /** Registers an account on the server and signs in with it through the app's login request. */
    protected UsersLoginModel signIn(String phone, String pwd, String nickname) {
        StubServer.addAccount(phone, pwd, nickname);
        return login(phone, pwd);
    }

    /** Signs in again with an account on the server, taking what it answers now. */
    protected UsersLoginModel login(String phone, String pwd) {
        UsersLoginModel[] user = new UsersLoginModel[1];
        new LoginRequest() {
            @Override
            public void onPostExecute(UsersLoginModel model) {
                user[0] = model;
            }

            @Override
            public void onErrorResult(ErrorResult errorResult) {
                throw new AssertionError(errorResult.msg);
            }
        }.request(phone, "86", pwd);
        waitUntil(() -> user[0] != null);
        LoginManager.getInstance().saveLogin(user[0]);
        return user[0];
    }

    /** Runs the main looper until the condition holds, letting network and IM threads answer. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets background work run for a while with the main looper idling. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
