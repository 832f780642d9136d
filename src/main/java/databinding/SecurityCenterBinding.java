/*
 * Binds the security_center layout. inflate builds the view tree from it, and bind looks up six
 * required children by ID (five ItemView rows and one TextView) and stores them with the
 * LinearLayout root in a new instance. Lookups stop at the first missing ID, whose resource name
 * goes into the thrown NullPointerException, so an instance exists only when all six views were
 * found.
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

import com.belvinex.itemview.ItemView;
import com.belvinex.shejiao.R;

/** Holds the views of R.layout.security_center. */
public final class SecurityCenterBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Each ItemView field below comes from its own ID. bind checks only for null, so swapping two
     * of these IDs in the layout would swap which row a field points at without any error.
     */
    @NonNull
    public final ItemView alipayItem;

    @NonNull
    public final ItemView destroyAccountItem;

    @NonNull
    public final ItemView passwordItem;

    @NonNull
    public final ItemView phoneItem;

    @NonNull
    public final TextView securityLevelText;

    @NonNull
    public final ItemView wechatItem;

    /**
     * Plain assignment with no checks; the non-null guarantee comes from bind.
     */
    public SecurityCenterBinding(@NonNull LinearLayout rootView,
            @NonNull ItemView alipayItem,
            @NonNull ItemView destroyAccountItem,
            @NonNull ItemView passwordItem,
            @NonNull ItemView phoneItem,
            @NonNull TextView securityLevelText,
            @NonNull ItemView wechatItem) {
        this.rootView = rootView;
        this.alipayItem = alipayItem;
        this.destroyAccountItem = destroyAccountItem;
        this.passwordItem = passwordItem;
        this.phoneItem = phoneItem;
        this.securityLevelText = securityLevelText;
        this.wechatItem = wechatItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SecurityCenterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SecurityCenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; a given parent supplies layout params and is attached to by
        // the addView below. That call throws NullPointerException if attachToParent is true and
        // parent is null.
        View root = inflater.inflate(R.layout.security_center, parent, false);
        // If attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SecurityCenterBinding bind(@NonNull View rootView) {
        int id;
        // The order of checks decides what is reported. If both password_item and wechat_item are
        // missing, the break happens at password_item and the message names it.
        missingId: {
            id = R.id.alipay_item;
            ItemView alipayItem = ViewBindings.findChildViewById(rootView, id);
            if (alipayItem == null) {
                break missingId;
            }

            id = R.id.destroy_account_item;
            ItemView destroyAccountItem = ViewBindings.findChildViewById(rootView, id);
            if (destroyAccountItem == null) {
                break missingId;
            }

            id = R.id.password_item;
            ItemView passwordItem = ViewBindings.findChildViewById(rootView, id);
            if (passwordItem == null) {
                break missingId;
            }

            id = R.id.phone_item;
            ItemView phoneItem = ViewBindings.findChildViewById(rootView, id);
            if (phoneItem == null) {
                break missingId;
            }

            id = R.id.security_level_text;
            TextView securityLevelText = ViewBindings.findChildViewById(rootView, id);
            if (securityLevelText == null) {
                break missingId;
            }

            id = R.id.wechat_item;
            ItemView wechatItem = ViewBindings.findChildViewById(rootView, id);
            if (wechatItem == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a LinearLayout.
            return new SecurityCenterBinding((LinearLayout) rootView, alipayItem, destroyAccountItem, passwordItem, phoneItem, securityLevelText, wechatItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
