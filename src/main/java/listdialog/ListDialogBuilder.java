package listdialog;

import android.app.AlertDialog;
import android.content.Context;

// A titled list of actions: setTitle, setItems, show; a tapped row calls the listener and closes it.
public class ListDialogBuilder extends AlertDialog.Builder {
    public ListDialogBuilder(Context context) {
        super(context);
    }
}
