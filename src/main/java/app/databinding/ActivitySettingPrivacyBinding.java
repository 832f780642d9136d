/*
 * Gives typed access to the views of the activity_setting_privacy layout: a LinearLayout root
 * holding a SmartRefreshLayout and an ItemView. The inflate overloads inflate that layout and pass
 * the root to bind. bind finds both children by id and builds the binding, or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huoxiong.fjyljy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.belvinex.itemview.ItemView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySettingPrivacyBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Found under the id sv_recommend_01, so the field name does not match the id used in the
     * layout.
     */
    @androidx.annotation.NonNull
    public final ItemView recommendView;

    public ActivitySettingPrivacyBinding(@androidx.annotation.NonNull LinearLayout rootView,
            @androidx.annotation.NonNull SmartRefreshLayout refreshLayout,
            @androidx.annotation.NonNull ItemView recommendView) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.recommendView = recommendView;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ActivitySettingPrivacyBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ActivitySettingPrivacyBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; when attachToParent is true the parent gets the view through
        // addView below, which throws if parent is null.
        View root = inflater.inflate(R.layout.activity_setting_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ActivitySettingPrivacyBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // Each check sets id before looking up, so a break leaves the missing view's id for the
        // message below; refreshLayout is checked first, so if both are missing only refreshLayout
        // is named.
        missingId: {
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.sv_recommend_01;
            ItemView recommendView = ViewBindings.findChildViewById(rootView, id);
            if (recommendView == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after both lookups succeed; a root of another
            // type throws ClassCastException here.
            return new ActivitySettingPrivacyBinding((LinearLayout) rootView, refreshLayout, recommendView);
        }
        // Converts the failing id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
