/*
 * Exercises the task library on a plain JVM thread, where await may block. It covers background
 * calls, chaining with continueWith and onSuccessTask, timed and untimed await, failure and
 * cancellation reaching listeners and await, and the whenAll family. completeLater finishes a
 * pending TaskCompletionSource from a new thread after 200 ms, so await is entered while the task
 * is still pending and must wake when it completes. Each test has a 5-second timeout, so a wait
 * that never wakes fails instead of hanging.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** The task framework as the app calls it: Tasks and TaskCompletionSource (plain JVM, off the main thread). */
public class TasksTest {

    @Test(timeout = 5000)
    public void callInBackgroundRunsOnAnotherThreadAndAwaitGetsItsResult() throws Exception {
        Thread caller = Thread.currentThread();
        Task<Thread> task = Tasks.callInBackground(Thread::currentThread);
        // The thread returned by the background call differs from the caller; Tasks.call below is
        // checked only for its result.
        assertNotEquals(caller, Tasks.await(task));
        assertTrue(task.isSuccessful());
        assertEquals("direct", Tasks.await(Tasks.call(() -> "direct")));
    }

    @Test(timeout = 5000)
    public void continueWithAndOnSuccessTaskChain() throws Exception {
        // Trace: 2, then continueWith gives 2 * 3 = 6, then onSuccessTask computes 6 + 1 in the
        // background, giving 7.
        Task<Integer> chain = Tasks.forResult(2)
                .continueWith(t -> t.getResult() * 3)
                .onSuccessTask(v -> Tasks.callInBackground(() -> v + 1));
        assertEquals(7, (int) Tasks.await(chain));

        // A failure skips onSuccessTask and reaches continueWith as the task's exception.
        Exception boom = new IllegalArgumentException("boom");
        List<Integer> called = new ArrayList<>();
        Task<String> failed = Tasks.<Integer>forException(boom)
                .onSuccessTask(v -> { called.add(v); return Tasks.forResult(v); })
                .continueWith(t -> t.getException().getMessage());
        assertEquals("boom", Tasks.await(failed));
        // The onSuccessTask lambda never ran, so the failure went straight through to
        // continueWith.
        assertTrue(called.isEmpty());
    }

    @Test(timeout = 5000)
    public void awaitWithAndWithoutTimeout() throws Exception {
        TaskCompletionSource<String> pending = new TaskCompletionSource<>();
        // This source is never completed, so the 50 ms await ends in TimeoutException.
        assertThrows(TimeoutException.class, () -> Tasks.await(pending.getTask(), 50, TimeUnit.MILLISECONDS));

        TaskCompletionSource<String> later = new TaskCompletionSource<>();
        completeLater(() -> later.setResult("done"));
        // Completion at about 200 ms falls well inside the 2-second limit.
        assertEquals("done", Tasks.await(later.getTask(), 2, TimeUnit.SECONDS));
        TaskCompletionSource<String> untimed = new TaskCompletionSource<>();
        completeLater(() -> untimed.setResult("untimed"));
        assertEquals("untimed", Tasks.await(untimed.getTask()));
    }

    @Test(timeout = 5000)
    public void failureReachesListenersAndAwait() throws Exception {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        List<Object> seen = new ArrayList<>();
        source.getTask().addOnSuccessListener(seen::add).addOnFailureListener(seen::add)
                .addOnCompleteListener(t -> seen.add("complete"));
        Exception boom = new IllegalStateException("boom");
        completeLater(() -> source.setException(boom));

        // await wraps the failure in ExecutionException, with the very same exception object as
        // its cause.
        ExecutionException e = assertThrows(ExecutionException.class, () -> Tasks.await(source.getTask()));
        assertSame(boom, e.getCause());
        // The success listener never fired; the failure listener got the exception, then the
        // complete listener ran, in that order.
        assertEquals(Arrays.asList(boom, "complete"), seen);
    }

    @Test(timeout = 5000)
    public void cancellationReachesListenersAndAwait() throws Exception {
        // The source takes the holder's queue, and the only later action is holder.drain, so
        // draining that queue is what ends the task as cancelled.
        PostQueueHolder holder = new PostQueueHolder();
        TaskCompletionSource<String> source = new TaskCompletionSource<>(holder.getQueue());
        Task<String> task = source.getTask();
        List<Object> seen = new ArrayList<>();
        task.addOnCanceledListener(() -> seen.add("canceled")).addOnFailureListener(seen::add);
        completeLater(holder::drain);

        // await is entered while the task is pending and must wake when it is cancelled.
        assertThrows(CancellationException.class, () -> Tasks.await(task));
        // A cancelled task counts as complete but not successful.
        assertTrue(task.isComplete() && task.isCancel() && !task.isSuccessful());
        assertEquals("canceled", seen.get(0));
        // The failure listener fires on cancellation too, receiving a CancellationException.
        assertTrue(seen.get(1) instanceof CancellationException);

        // Listeners added once it is complete fire at once; a later result is ignored.
        source.setResult("too late");
        // setResult on an already cancelled source is ignored; a listener added after completion
        // runs at once, so it is already in seen on the next line.
        task.addOnCanceledListener(() -> seen.add("late"));
        assertEquals("late", seen.get(2));
        assertTrue(Tasks.forCanceled().isCancel());
        // The queue still reports active after being drained.
        assertTrue(holder.getQueue().isActive());
    }

    @Test(timeout = 5000)
    public void whenAllAndWhenAllResult() throws Exception {
        Task<List<Integer>> results = Tasks.whenAllResult(Tasks.forResult(1), Tasks.callInBackground(() -> 2));
        // Results come back in argument order, [1, 2], even though the second value was computed
        // in the background.
        assertEquals(Arrays.asList(1, 2), Tasks.await(results));

        Exception boom = new RuntimeException("boom");
        Task<Void> all = Tasks.whenAll(Tasks.forResult(1), Tasks.forException(boom));
        // whenAll fails with the failing input's own exception as the cause.
        assertSame(boom, assertThrows(ExecutionException.class, () -> Tasks.await(all)).getCause());
        // whenAllComplete succeeds with one entry per input, 2 here, even though one input failed.
        assertEquals(2, Tasks.await(Tasks.whenAllComplete(Tasks.forResult(1), Tasks.forException(boom))).size());
        // A cancelled input keeps whenAll from succeeding.
        assertFalse(Tasks.whenAll(Tasks.forResult(1), Tasks.forCanceled()).isSuccessful());
    }

    /**
     * Sleeps 200 ms on a new thread, then runs the work there; an interrupt only cuts the sleep
     * short.
     */
    private static void completeLater(Runnable work) {
        new Thread(() -> {
            try {
                Thread.sleep(200);
            } catch (InterruptedException ignored) {
            }
            work.run();
        }).start();
    }
}
