package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huoxiong.fjyljy.R;

import viewbinding.ViewBinding;
import viewbinding.ViewBindings;

/**
 * Binding for the item_wallet_bill layout. It holds the RelativeLayout root and three required
 * text views, all found once in bind.
 */
public final class ItemWalletBillBinding implements ViewBinding {
    @Annotations.NonNull2
    public final TextView date;

    @Annotations.NonNull2
    public final TextView price;

    @Annotations.NonNull2
    public final TextView title;
    @Annotations.NonNull2
    public final RelativeLayout root;

    public ItemWalletBillBinding(@Annotations.NonNull2 RelativeLayout rootView, @Annotations.NonNull2 TextView date, @Annotations.NonNull2 TextView price, @Annotations.NonNull2 TextView title) {
        this.root = rootView;
        this.date = date;
        this.price = price;
        this.title = title;
    }

    @Override
    @Annotations.NonNull2
    public RelativeLayout getRoot() {
        return this.root;
    }

    @Annotations.NonNull2
    public static ItemWalletBillBinding inflate(@Annotations.NonNull2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Annotations.NonNull2
    public static ItemWalletBillBinding inflate(@Annotations.NonNull2 LayoutInflater inflater, @Annotations.Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the parent supply the root's layout params without attaching it.
        // Attaching is left to the check below.
        View root2 = inflater.inflate(R.layout.item_wallet_bill, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root2);
        }
        return bind(root2);
    }

    @Annotations.NonNull2
    public static ItemWalletBillBinding bind(@Annotations.NonNull2 View rootView) {
        // Children are checked in order: date, then price, then title. The exception names only
        // the first one missing.
        TextView date = (TextView) ViewBindings.findChildViewById(rootView, R.id.date);
        if (date != null) {
            TextView price = (TextView) ViewBindings.findChildViewById(rootView, R.id.price);
            if (price != null) {
                TextView title = (TextView) ViewBindings.findChildViewById(rootView, com.alipay.sdk.R.id.title);
                if (title != null) {
                    // This cast throws ClassCastException if the layout root is not a
                    // RelativeLayout.
                    return new ItemWalletBillBinding((RelativeLayout) rootView, date, price, title);
                }
                String name = rootView.getResources().getResourceName(com.alipay.sdk.R.id.title);
                throw new NullPointerException("Missing required view with ID: ".concat(name));
            }
            String name2 = rootView.getResources().getResourceName(R.id.price);
            throw new NullPointerException("Missing required view with ID: ".concat(name2));
        }
        String name3 = rootView.getResources().getResourceName(R.id.date);
        throw new NullPointerException("Missing required view with ID: ".concat(name3));
    }
}
