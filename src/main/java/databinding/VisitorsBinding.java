/*
 * Binds the visitors layout. inflate builds the view tree, and bind looks up ten required children
 * by ID, including three CircleImageViews, a FancyButton, a StateRecyclerView and a
 * SmartRefreshLayout. It stores them with the LinearLayout root in final fields. An instance
 * exists only when every lookup succeeded; otherwise bind throws NullPointerException naming the
 * first missing ID in its fixed lookup order.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import de.hdodenhof.circleimageview.CircleImageView;
import mehdi.sakout.fancybuttons.FancyButton;
import widget.StateRecyclerView;

/** Holds the views of R.layout.visitors. */
public final class VisitorsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * avatar1, avatar2 and avatar3 are three separate required lookups by IDs of the same names,
     * so a layout with fewer than three of them cannot be bound.
     */
    @NonNull
    public final CircleImageView avatar1;

    @NonNull
    public final CircleImageView avatar2;

    @NonNull
    public final CircleImageView avatar3;

    /**
     * Bound independently of the avatar fields; bind does not check that the avatars sit inside
     * it.
     */
    @NonNull
    public final LinearLayout avatarsLayout;

    @NonNull
    public final TextView greetText;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final FancyButton memberCentreButton;

    /**
     * Found by ID anywhere under the root; bind does not check that it sits inside refreshLayout.
     */
    @NonNull
    public final StateRecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView visitorsNumText;

    /**
     * Assigns the root and ten child references with no checks; bind is the path that guarantees
     * each is non-null.
     */
    public VisitorsBinding(@NonNull LinearLayout rootView,
            @NonNull CircleImageView avatar1,
            @NonNull CircleImageView avatar2,
            @NonNull CircleImageView avatar3,
            @NonNull LinearLayout avatarsLayout,
            @NonNull TextView greetText,
            @NonNull LinearLayout headerLayout,
            @NonNull FancyButton memberCentreButton,
            @NonNull StateRecyclerView recyclerView,
            @NonNull SmartRefreshLayout refreshLayout,
            @NonNull TextView visitorsNumText) {
        this.rootView = rootView;
        this.avatar1 = avatar1;
        this.avatar2 = avatar2;
        this.avatar3 = avatar3;
        this.avatarsLayout = avatarsLayout;
        this.greetText = greetText;
        this.headerLayout = headerLayout;
        this.memberCentreButton = memberCentreButton;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.visitorsNumText = visitorsNumText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VisitorsBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with no parent, so the root has no parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VisitorsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument false keeps inflation from attaching, and a given parent only
        // supplies layout params. The addView below attaches instead and throws
        // NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.visitors, parent, false);
        // If attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VisitorsBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before searching, so a break leaves id at the failing ID. For example,
        // if greet_text is absent, the avatar and avatars_layout checks pass, the break happens at
        // greet_text, and later IDs such as refresh_layout are never searched.
        missingId: {
            id = R.id.avatar1;
            CircleImageView avatar1 = ViewBindings.findChildViewById(rootView, id);
            if (avatar1 == null) {
                break missingId;
            }

            id = R.id.avatar2;
            CircleImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
            if (avatar2 == null) {
                break missingId;
            }

            id = R.id.avatar3;
            CircleImageView avatar3 = ViewBindings.findChildViewById(rootView, id);
            if (avatar3 == null) {
                break missingId;
            }

            id = R.id.avatars_layout;
            LinearLayout avatarsLayout = ViewBindings.findChildViewById(rootView, id);
            if (avatarsLayout == null) {
                break missingId;
            }

            id = R.id.greet_text;
            TextView greetText = ViewBindings.findChildViewById(rootView, id);
            if (greetText == null) {
                break missingId;
            }

            id = R.id.header_layout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.member_centre_button;
            FancyButton memberCentreButton = ViewBindings.findChildViewById(rootView, id);
            if (memberCentreButton == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            StateRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.visitors_num_text;
            TextView visitorsNumText = ViewBindings.findChildViewById(rootView, id);
            if (visitorsNumText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root view is not a LinearLayout.
            return new VisitorsBinding((LinearLayout) rootView, avatar1, avatar2, avatar3, avatarsLayout, greetText, headerLayout, memberCentreButton, recyclerView, refreshLayout, visitorsNumText);
        }
        // getResourceName turns the failing ID into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
