package dialog;

import android.app.AlertDialog;
import android.content.Context;

// A single-choice list dialog: setSingleChoiceItems, then create().show() or show().
public class ChoiceDialogBuilder extends AlertDialog.Builder {
    public ChoiceDialogBuilder(Context context) {
        super(context);
    }
}
