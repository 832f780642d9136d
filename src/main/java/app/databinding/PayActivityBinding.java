/*
 * Binds the payment screen: the product name, the current price shown by a NumberAnimTextView, the
 * original price, the list of pay methods and the pay button. inflate creates the tree from
 * R.layout.pay_activity and hands it to bind. bind resolves the five children in order and throws
 * a NullPointerException with the resource name of the first missing one. getRoot gives the
 * LinearLayout root to use as content.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvinex.shejiao.R;
import com.belvinex.shejiao.ui.widget.NumberAnimTextView;
import mehdi.sakout.fancybuttons.FancyButton;

/** Holds the views of R.layout.pay_activity: the product, its price and the pay methods. */
public final class PayActivityBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView originalPriceText;

    @NonNull
    public final FancyButton payButton;

    @NonNull
    public final RecyclerView payMethodList;

    /**
     * Declared as NumberAnimTextView, so the element with id price_text must be that class or a
     * subclass, or the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final NumberAnimTextView priceText;

    @NonNull
    public final TextView productNameText;

    public PayActivityBinding(@NonNull LinearLayout rootView,
            @NonNull TextView originalPriceText,
            @NonNull FancyButton payButton,
            @NonNull RecyclerView payMethodList,
            @NonNull NumberAnimTextView priceText,
            @NonNull TextView productNameText) {
        this.rootView = rootView;
        this.originalPriceText = originalPriceText;
        this.payButton = payButton;
        this.payMethodList = payMethodList;
        this.priceText = priceText;
        this.productNameText = productNameText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PayActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PayActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching keeps the LinearLayout root as the returned view; a parent,
        // when given, only shapes its LayoutParams.
        View root = inflater.inflate(R.layout.pay_activity, parent, false);
        // If attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PayActivityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If both original_price_text and pay_button were absent, the error would name
            // original_price_text, since it is checked first.
            id = R.id.original_price_text;
            TextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
            if (originalPriceText == null) {
                break missingId;
            }

            id = R.id.pay_button;
            FancyButton payButton = ViewBindings.findChildViewById(rootView, id);
            if (payButton == null) {
                break missingId;
            }

            id = R.id.pay_method_list;
            RecyclerView payMethodList = ViewBindings.findChildViewById(rootView, id);
            if (payMethodList == null) {
                break missingId;
            }

            id = R.id.price_text;
            // findChildViewById is generic, so the cast to NumberAnimTextView happens at this
            // assignment and a different view class here fails before later ids are checked.
            NumberAnimTextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.product_name_text;
            TextView productNameText = ViewBindings.findChildViewById(rootView, id);
            if (productNameText == null) {
                break missingId;
            }

            // Reached only once all five lookups returned non-null; the root cast throws
            // ClassCastException for a root that is not a LinearLayout.
            return new PayActivityBinding((LinearLayout) rootView, originalPriceText, payButton, payMethodList, priceText, productNameText);
        }
        // id still holds the id of the failed lookup, so the message names exactly one view even
        // when several are missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
