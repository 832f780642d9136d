/*
 * Maps the member-centre layout's seven required child views onto final fields: the avatar, the
 * buy button, the content area, the info and nickname texts, and two lists. Callers use inflate to
 * create the tree from R.layout.activity_member_centre, or bind when the tree already exists; both
 * return a binding whose getRoot is the FrameLayout root. bind resolves the children in a fixed
 * order, stops at the first absent one and throws a NullPointerException whose text carries that
 * view's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvinex.shejiao.R;
import de.hdodenhof.circleimageview.CircleImageView;
import mehdi.sakout.fancybuttons.FancyButton;

/** Holds the views of R.layout.activity_member_centre. memberContentLay sits in the root FrameLayout under the toolbar. */
public final class ActivityMemberCentreBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final CircleImageView avatar;

    @NonNull
    public final FancyButton buy;

    @NonNull
    public final LinearLayout memberContentLay;

    @NonNull
    public final TextView memberInfo;

    @NonNull
    public final TextView nickname;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RecyclerView recyclerView2;

    /**
     * Takes views already resolved by bind and stores them as given, without checking them, so
     * direct callers must pass the matching views of one tree.
     */
    public ActivityMemberCentreBinding(@NonNull FrameLayout rootView,
            @NonNull CircleImageView avatar,
            @NonNull FancyButton buy,
            @NonNull LinearLayout memberContentLay,
            @NonNull TextView memberInfo,
            @NonNull TextView nickname,
            @NonNull RecyclerView recyclerView,
            @NonNull RecyclerView recyclerView2) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.buy = buy;
        this.memberContentLay = memberContentLay;
        this.memberInfo = memberInfo;
        this.nickname = nickname;
        this.recyclerView = recyclerView;
        this.recyclerView2 = recyclerView2;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMemberCentreBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater does not build LayoutParams from the root's layout_
        // attributes in the XML; the container that later receives the root decides them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMemberCentreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while not attaching still lets the inflater build the root's LayoutParams
        // from the XML's layout_ attributes.
        View root = inflater.inflate(R.layout.activity_member_centre, parent, false);
        // If attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMemberCentreBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups run in a fixed order; if both avatar and buy were missing, the exception
            // would name avatar, because the first failure breaks out.
            id = R.id.avatar;
            CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.buy;
            FancyButton buy = ViewBindings.findChildViewById(rootView, id);
            if (buy == null) {
                break missingId;
            }

            id = R.id.member_content_lay;
            LinearLayout memberContentLay = ViewBindings.findChildViewById(rootView, id);
            if (memberContentLay == null) {
                break missingId;
            }

            id = R.id.member_info;
            TextView memberInfo = ViewBindings.findChildViewById(rootView, id);
            if (memberInfo == null) {
                break missingId;
            }

            id = R.id.nickname;
            TextView nickname = ViewBindings.findChildViewById(rootView, id);
            if (nickname == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.recycler_view2;
            RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView2 == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned non-null; the root cast throws
            // ClassCastException if bind is given a view that is not a FrameLayout.
            return new ActivityMemberCentreBinding((FrameLayout) rootView, avatar, buy, memberContentLay, memberInfo, nickname, recyclerView, recyclerView2);
        }
        // getResourceName turns the numeric id into package:type/entry form for the message, and
        // throws Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
