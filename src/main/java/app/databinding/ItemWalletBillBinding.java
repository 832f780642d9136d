/*
 * Inflates or wraps the wallet bill item layout and exposes its date, price and title text views
 * as typed final fields. Both inflate overloads end in bind, which looks up the three views in a
 * fixed order (date, price, title). It builds the binding only when all three are found. Otherwise
 * it throws a NullPointerException naming the first id it could not find. The fields are assigned
 * once in the constructor and never change afterwards.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huoxiong.fjyljy.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemWalletBillBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final TextView date;

    @androidx.annotation.NonNull
    public final TextView price;

    @androidx.annotation.NonNull
    public final TextView title;
    /**
     * The same object that bind received as rootView, cast to RelativeLayout; getRoot returns it
     * unchanged.
     */
    @androidx.annotation.NonNull
    public final RelativeLayout root;

    public ItemWalletBillBinding(@androidx.annotation.NonNull RelativeLayout rootView, @androidx.annotation.NonNull TextView date, @androidx.annotation.NonNull TextView price, @androidx.annotation.NonNull TextView title) {
        this.root = rootView;
        this.date = date;
        this.price = price;
        this.title = title;
    }

    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }

    @androidx.annotation.NonNull
    public static ItemWalletBillBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflates with no parent and never attaches, so the root gets layout params only when
        // some container later adds it.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemWalletBillBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so the inflater can still use parent to build layout
        // params without adding the view; attaching happens below instead. If attachToParent is
        // true while parent is null, addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.item_wallet_bill, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemWalletBillBinding bind(@androidx.annotation.NonNull View rootView) {
        TextView date = ViewBindings.findChildViewById(rootView, R.id.date);
        if (date != null) {
            TextView price = ViewBindings.findChildViewById(rootView, R.id.price);
            if (price != null) {
                // The title id is read from the com.alipay.sdk R class, while date, price and the
                // layout come from the app's R class.
                TextView title = ViewBindings.findChildViewById(rootView, com.alipay.sdk.R.id.title);
                if (title != null) {
                    return new ItemWalletBillBinding((RelativeLayout) rootView, date, price, title);
                }
                // Reached only after date and price resolved. For example, a layout lacking only
                // title reports title's resource name even though the other two were found.
                String name = rootView.getResources().getResourceName(com.alipay.sdk.R.id.title);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            }
            String name = rootView.getResources().getResourceName(R.id.price);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        String name = rootView.getResources().getResourceName(R.id.date);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
