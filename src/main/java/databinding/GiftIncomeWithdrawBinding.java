/*
 * Exposes the gift_income_withdraw layout as typed fields: two text views for the balance and
 * total income and a withdraw button, under a LinearLayout root. inflate creates the view tree,
 * optionally attaches it to a parent, and passes the root to bind, which resolves the three ids in
 * order. The first id not found makes bind throw a NullPointerException naming it, so a returned
 * binding has all fields set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvinex.shejiao.R;
import mehdi.sakout.fancybuttons.FancyButton;

/** Holds the views of R.layout.gift_income_withdraw. */
public final class GiftIncomeWithdrawBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView balanceText;

    @NonNull
    public final TextView totalIncomeText;

    @NonNull
    public final FancyButton withdrawButton;

    public GiftIncomeWithdrawBinding(@NonNull LinearLayout rootView,
            @NonNull TextView balanceText,
            @NonNull TextView totalIncomeText,
            @NonNull FancyButton withdrawButton) {
        this.rootView = rootView;
        this.balanceText = balanceText;
        this.totalIncomeText = totalIncomeText;
        this.withdrawButton = withdrawButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GiftIncomeWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the inflated root has no container layout params and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GiftIncomeWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.gift_income_withdraw, parent, false);
        // If attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GiftIncomeWithdrawBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order balance_text, total_income_text, withdraw_button. If both text
        // views were missing, the error would name balance_text only.
        missingId: {
            id = R.id.balance_text;
            TextView balanceText = ViewBindings.findChildViewById(rootView, id);
            if (balanceText == null) {
                break missingId;
            }

            id = R.id.total_income_text;
            TextView totalIncomeText = ViewBindings.findChildViewById(rootView, id);
            if (totalIncomeText == null) {
                break missingId;
            }

            id = R.id.withdraw_button;
            FancyButton withdrawButton = ViewBindings.findChildViewById(rootView, id);
            if (withdrawButton == null) {
                break missingId;
            }

            // The LinearLayout cast happens after the lookups, so a root of another type passes
            // the id checks and then fails here.
            return new GiftIncomeWithdrawBinding((LinearLayout) rootView, balanceText, totalIncomeText, withdrawButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
