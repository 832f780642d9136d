/*
 * Checks the LoadingDialog singleton under Robolectric. setUp clears the shared instance so each
 * test starts without a dialog from an earlier test. showLoading asks for a message and pumps the
 * main looper until the progress dialog is up and its text is visible in the window. The two tests
 * then check that dismiss and dismissAfter close that dialog and clear the progressDialog field.
 */
package app.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** The loading dialog shows its message on the main thread and closes on dismiss and dismissAfter. */
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {
    private Activity activity;
    private LoadingDialog loading;

    @Before
    public void setUp() {
        // Clears the shared static instance so state left by an earlier test does not carry into
        // this one.
        LoadingDialog.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        loading = LoadingDialog.getInstance();
    }

    /** Runs main-looper tasks until the condition holds; the work hops through an io thread first. */
    private static void runMainUntil(BooleanSupplier condition) throws InterruptedException {
        // Five-second bound: if the condition never holds, the loop ends and the assertTrue below
        // fails instead of hanging.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            // idle runs the tasks already queued on the paused main looper; the sleep before it
            // gives the other thread time to post its work.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private ProgressDialog showLoading(String message) throws InterruptedException {
        loading.showMessage(activity, message);
        runMainUntil(() -> loading.progressDialog != null && loading.progressDialog.isShowing());
        ProgressDialog dialog = loading.progressDialog;
        // Searches the dialog's whole window view tree, so the message must sit in a shown
        // TextView and not only be set on the dialog.
        assertTrue(showsText(dialog.getWindow().getDecorView(), message));
        return dialog;
    }

    private static boolean showsText(View view, String text) {
        // A match needs all three: a TextView, actually shown, and contentEquals against its
        // CharSequence, which compares characters so a spanned text still matches.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Depth-first over the children, returning at the first match; a leaf that does not match
        // gives false.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void showsMessageAndClosesOnDismiss2() throws InterruptedException {
        ProgressDialog dialog = showLoading("加载中");
        // getInstance keeps returning the same object after a message is shown.
        assertSame(loading, LoadingDialog.getInstance());

        loading.dismiss();
        runMainUntil(() -> !dialog.isShowing());
        // After closing, the field is cleared, so a later showMessage starts from null.
        assertNull(loading.progressDialog);
    }

    @Test
    public void dismissAfterClosesOnlyOnceTheTimeHasPassed() throws InterruptedException {
        ProgressDialog dialog = showLoading("请稍后");

        long start = System.currentTimeMillis();
        loading.dismissAfter(300);
        // Idling now must not close the dialog, because the delayed close has not come due yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        runMainUntil(() -> !dialog.isShowing());
        // Wall time measured from before the call must cover at least the 300 ms asked for.
        assertTrue(System.currentTimeMillis() - start >= 300);
        assertNull(loading.progressDialog);
    }
}
