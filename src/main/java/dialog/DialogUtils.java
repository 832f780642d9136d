package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import app.ui.ConfirmDialogs;

// The confirm and tip dialogs of ConfirmDialogs under the names UsersHomeActivity calls.
public class DialogUtils {

    public static Dialog showConfirmDialog(Context context, int title, int message, int positive,
                                           DialogInterface.OnClickListener positiveListener,
                                           int negative, DialogInterface.OnClickListener negativeListener) {
        return ConfirmDialogs.show(context, title, message, positive, positiveListener, negative, negativeListener);
    }

    public static Dialog showTipDialog(Context context, int title, int message, int positive,
                                       DialogInterface.OnClickListener positiveListener) {
        return ConfirmDialogs.show(context, title, message, positive, positiveListener);
    }
}
