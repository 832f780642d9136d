// Stand-in for androidx AlertDialog (not served by any registry here): only the members this app calls, on the framework AlertDialog.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private View mView;
        private CharSequence[] mItems;
        private DialogInterface.OnClickListener mItemsListener;
        private boolean mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(int titleId) {
            mTitle = mContext.getText(titleId);
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /** A tapped row calls the listener with its index and closes the dialog. */
        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            mItems = items;
            mItemsListener = listener;
            return this;
        }

        public AlertDialog create() {
            final AlertDialog dialog = new AlertDialog(mContext);
            if (mTitle != null) {
                dialog.setTitle(mTitle);
            }
            // In this stub, setting items drops any view given to setView; androidx AlertDialog
            // shows the list and the custom view together.
            if (mItems != null) {
                ListView list = new ListView(mContext);
                list.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, mItems));
                list.setOnItemClickListener((parent, view, position, id) -> {
                    if (mItemsListener != null) {
                        mItemsListener.onClick(dialog, position);
                    }
                    dialog.dismiss();
                });
                dialog.setView(list);
            } else if (mView != null) {
                dialog.setView(mView);
            }
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelable);
            return dialog;
        }
    }
}
