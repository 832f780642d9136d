// Stand-in for material MaterialAlertDialogBuilder (not served by any registry here): the AlertDialog.Builder stand-in under the material name.
package com.google.android.material.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class MaterialAlertDialogBuilder extends AlertDialog.Builder {
    public MaterialAlertDialogBuilder(Context context) {
        super(context);
    }
}
