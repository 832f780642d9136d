/*
 * Builds an AlertDialog from a title, a message and one or two buttons, and puts it on screen
 * before returning it. The three show overloads do the work: each chains AlertDialog.Builder calls
 * and ends in show(). The int overloads take string resource ids, and the CharSequence overload
 * takes ready text. The remaining methods add no behaviour of their own and forward their
 * arguments unchanged to the matching show overload.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Title, message and buttons in an AlertDialog, shown at once. Each method returns the shown
 * dialog, so a caller can still make it non-cancelable.
 */
public class ConfirmDialogs {

    /**
     * Two-button form: each listener is bound to its own button, and AlertDialog dismisses the
     * dialog after either button is clicked.
     */
    public static AlertDialog show(Context context, int title, int message, int positive,
                                   DialogInterface.OnClickListener positiveListener,
                                   int negative, DialogInterface.OnClickListener negativeListener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, negativeListener)
                .show();
    }

    /**
     * One-button form with no negative button. Cancelable is left at its default, so Back still
     * closes the dialog without calling the listener.
     */
    public static AlertDialog show(Context context, int title, int message, int positive,
                                   DialogInterface.OnClickListener positiveListener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, positiveListener)
                .show();
    }

    /**
     * Same one-button dialog, for text built at run time rather than taken from resource ids.
     */
    public static AlertDialog show(Context context, CharSequence title, CharSequence message,
                                   CharSequence positive, DialogInterface.OnClickListener positiveListener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, positiveListener)
                .show();
    }

    // The names the callers use for the same dialogs.

    public static AlertDialog showConfirm(Context context, int title, int message, int positive,
                                          DialogInterface.OnClickListener positiveListener,
                                          int negative, DialogInterface.OnClickListener negativeListener) {
        // Identical to showConfirmWithCancel; both reach the two-button show.
        return show(context, title, message, positive, positiveListener, negative, negativeListener);
    }

    public static AlertDialog showConfirmWithCancel(Context context, int title, int message, int positive,
                                                    DialogInterface.OnClickListener positiveListener,
                                                    int negative, DialogInterface.OnClickListener negativeListener) {
        return show(context, title, message, positive, positiveListener, negative, negativeListener);
    }

    public static AlertDialog showConfirm(Context context, int title, int message, int positive,
                                          DialogInterface.OnClickListener positiveListener) {
        // Forwards to the one-button resource-id show.
        return show(context, title, message, positive, positiveListener);
    }

    public static AlertDialog showInfo(Context context, CharSequence title, CharSequence message,
                                       CharSequence positive, DialogInterface.OnClickListener positiveListener) {
        // showInfo and showAlert both reach the CharSequence show, so they produce the same
        // dialog.
        return show(context, title, message, positive, positiveListener);
    }

    public static AlertDialog showAlert(Context context, CharSequence title, CharSequence message,
                                        CharSequence positive, DialogInterface.OnClickListener positiveListener) {
        return show(context, title, message, positive, positiveListener);
    }
}
