/*
 * Puts a ProgressRefreshHeader into a SmartRefreshLayout on a real activity and drives the layout
 * with autoRefresh and finishRefresh. Each test checks which of the header's two views shows: the
 * donut ring with its progress while idle, and the spinner while refreshing and for 500 ms after
 * finishing. refreshes counts calls to the refresh listener. Time moves only through the paused
 * main looper's idle and idleFor, so the 500 ms hold is checked to the millisecond.
 */
package app.ui.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** ProgressRefreshHeader inside a SmartRefreshLayout follows its refresh states. */
@RunWith(RobolectricTestRunner.class)
public class ProgressRefreshHeaderTest {
    private SmartRefreshLayout layout;
    private ProgressRefreshHeader header;
    private int refreshes;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new SmartRefreshLayout(activity);
        layout.addView(new FrameLayout(activity));
        header = new ProgressRefreshHeader(activity);
        layout.setRefreshHeader(header);
        layout.setOnRefreshListener(refreshLayout -> refreshes++);
        activity.setContentView(layout);
        // Runs the pending attach and layout work so the header starts in its idle state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertRingShown() {
        // Ring shown means the ring is VISIBLE and the spinner GONE; assertSpinnerShown checks the
        // reverse.
        assertEquals(View.VISIBLE, header.donutProgress.getVisibility());
        assertEquals(View.GONE, header.progressBar.getVisibility());
    }

    private void assertSpinnerShown() {
        assertEquals(View.VISIBLE, header.progressBar.getVisibility());
        assertEquals(View.GONE, header.donutProgress.getVisibility());
    }

    @Test
    public void autoRefresh_fills_the_ring_then_shows_the_spinner_while_refreshing() {
        assertEquals(RefreshState.None, layout.getState());
        assertRingShown();
        assertEquals(0f, header.donutProgress.getProgress(), 0f);

        // autoRefresh returns true when it starts a refresh; its animation runs on the main
        // looper, hence the idle.
        assertTrue(layout.autoRefresh());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(RefreshState.Refreshing, layout.getState());
        // The listener has run once for this one refresh.
        assertEquals(1, refreshes);
        assertSpinnerShown();
        // The pull reached the full header height on the way, so the ring got to 100.
        assertEquals(100f, header.donutProgress.getProgress(), 0f);
    }

    @Test
    public void finishRefresh_keeps_the_spinner_for_500ms_then_returns_to_the_ring() {
        layout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idle();

        layout.finishRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RefreshState.RefreshFinish, layout.getState());
        assertSpinnerShown();

        // At 499 ms the header still shows the spinner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertSpinnerShown();

        // One more millisecond reaches 500: the state is back to None, the ring shows, and its
        // progress is reset to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(RefreshState.None, layout.getState());
        assertRingShown();
        assertEquals(0f, header.donutProgress.getProgress(), 0f);

        // A second pull works the same way.
        assertTrue(layout.autoRefresh());
        shadowOf(Looper.getMainLooper()).idle();
        // The count reaches 2, so the header and listener still work after the reset.
        assertEquals(2, refreshes);
        assertSpinnerShown();
    }

    @Test
    public void a_failed_refresh_also_returns_to_the_ring() {
        layout.autoRefresh();
        shadowOf(Looper.getMainLooper()).idle();

        // finishRefresh(false) reports a failed refresh; after the same 500 ms the header is back
        // to the ring.
        layout.finishRefresh(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(RefreshState.None, layout.getState());
        assertRingShown();
    }
}
