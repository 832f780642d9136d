package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

// A titled list of actions; a tapped row calls the listener with its index and closes the dialog.
public class MenuDialogBuilder extends AlertDialog.Builder {
    public MenuDialogBuilder(Context context) {
        super(context);
    }

    public AlertDialog showItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        setItems(items, listener);
        return show();
    }
}
