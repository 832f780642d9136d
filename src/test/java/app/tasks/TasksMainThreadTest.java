package app.tasks;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/** Under Robolectric the test runs on the main looper's thread, where await must refuse to block. */
@RunWith(RobolectricTestRunner.class)
public class TasksMainThreadTest {

    @Test
    public void awaitIsRejectedOnTheMainThread() {
        assertThrows(IllegalStateException.class, () -> Tasks.await(Tasks.forResult(1)));
        assertThrows(IllegalStateException.class, () -> Tasks.await(Tasks.forResult(1), 1, TimeUnit.SECONDS));
    }
}
