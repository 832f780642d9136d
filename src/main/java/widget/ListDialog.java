package widget;

import android.app.AlertDialog;
import android.content.Context;

// A titled list of actions: setTitle, setItems, show; a tapped row calls the listener and closes it.
public class ListDialog extends AlertDialog.Builder {
    public ListDialog(Context context) {
        super(context);
    }
}
