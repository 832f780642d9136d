/*
 * Binds the profile header of a user's home page: the cover image and avatar, the nickname, sex,
 * age, distance, membership and signature texts, the follow, followed and praise counters, and the
 * chat and follow buttons. ActivityUsersHomeBinding.bind builds it from the root of its user_info
 * include, and inflate can also create it on its own from R.layout.users_home_info. bind checks
 * fourteen children in a fixed order and stops at the first missing one with a
 * NullPointerException naming it. A layout edit that drops or renames an id therefore fails at
 * bind time, not when the field is first used.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belvinex.shejiao.R;
import de.hdodenhof.circleimageview.CircleImageView;
import mehdi.sakout.fancybuttons.FancyButton;

/** Holds the views of R.layout.users_home_info, the profile header of a user's home page. */
public final class UsersHomeInfoBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView ageView;

    @NonNull
    public final CircleImageView avatarView;

    @NonNull
    public final FancyButton chatButton;

    @NonNull
    public final TextView distanceView;

    @NonNull
    public final FancyButton followButton;

    /**
     * Bound from follow_num_view; followedNumView below comes from the separate id
     * followed_num_view, and both are plain TextViews.
     */
    @NonNull
    public final TextView followNumView;

    @NonNull
    public final TextView followedNumView;

    @NonNull
    public final ImageView frontCoverView;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final TextView memberView;

    @NonNull
    public final TextView nicknameView;

    @NonNull
    public final TextView praiseNumView;

    @NonNull
    public final TextView sexView;

    @NonNull
    public final TextView signatureView;

    /**
     * Takes fifteen parameters in the same order as the fields. bind passes them by position, and
     * many adjacent ones share type TextView, so reordering the parameters without the same change
     * at the call in bind would still compile but wire the wrong views.
     */
    public UsersHomeInfoBinding(@NonNull FrameLayout rootView,
            @NonNull TextView ageView,
            @NonNull CircleImageView avatarView,
            @NonNull FancyButton chatButton,
            @NonNull TextView distanceView,
            @NonNull FancyButton followButton,
            @NonNull TextView followNumView,
            @NonNull TextView followedNumView,
            @NonNull ImageView frontCoverView,
            @NonNull LinearLayout infoLayout,
            @NonNull TextView memberView,
            @NonNull TextView nicknameView,
            @NonNull TextView praiseNumView,
            @NonNull TextView sexView,
            @NonNull TextView signatureView) {
        this.rootView = rootView;
        this.ageView = ageView;
        this.avatarView = avatarView;
        this.chatButton = chatButton;
        this.distanceView = distanceView;
        this.followButton = followButton;
        this.followNumView = followNumView;
        this.followedNumView = followedNumView;
        this.frontCoverView = frontCoverView;
        this.infoLayout = infoLayout;
        this.memberView = memberView;
        this.nicknameView = nicknameView;
        this.praiseNumView = praiseNumView;
        this.sexView = sexView;
        this.signatureView = signatureView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UsersHomeInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UsersHomeInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the returned view is the layout's FrameLayout root; the optional
        // attach follows as a separate step.
        View root = inflater.inflate(R.layout.users_home_info, parent, false);
        // If attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UsersHomeInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups follow the fields' order; a layout missing both age_view and sex_view
            // reports age_view.
            id = R.id.age_view;
            TextView ageView = ViewBindings.findChildViewById(rootView, id);
            if (ageView == null) {
                break missingId;
            }

            id = R.id.avatar_view;
            // The element with id avatar_view must be a CircleImageView or a subclass, or this
            // assignment throws ClassCastException.
            CircleImageView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.chat_button;
            FancyButton chatButton = ViewBindings.findChildViewById(rootView, id);
            if (chatButton == null) {
                break missingId;
            }

            id = R.id.distance_view;
            TextView distanceView = ViewBindings.findChildViewById(rootView, id);
            if (distanceView == null) {
                break missingId;
            }

            id = R.id.follow_button;
            FancyButton followButton = ViewBindings.findChildViewById(rootView, id);
            if (followButton == null) {
                break missingId;
            }

            id = R.id.follow_num_view;
            TextView followNumView = ViewBindings.findChildViewById(rootView, id);
            if (followNumView == null) {
                break missingId;
            }

            id = R.id.followed_num_view;
            TextView followedNumView = ViewBindings.findChildViewById(rootView, id);
            if (followedNumView == null) {
                break missingId;
            }

            id = R.id.front_cover_view;
            // Typed as plain ImageView, so any ImageView subclass in the layout is accepted here.
            ImageView frontCoverView = ViewBindings.findChildViewById(rootView, id);
            if (frontCoverView == null) {
                break missingId;
            }

            id = R.id.info_layout;
            // infoLayout is typed as LinearLayout, so changing that element to another ViewGroup
            // type makes this assignment throw ClassCastException.
            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.member_view;
            TextView memberView = ViewBindings.findChildViewById(rootView, id);
            if (memberView == null) {
                break missingId;
            }

            id = R.id.nickname_view;
            TextView nicknameView = ViewBindings.findChildViewById(rootView, id);
            if (nicknameView == null) {
                break missingId;
            }

            id = R.id.praise_num_view;
            TextView praiseNumView = ViewBindings.findChildViewById(rootView, id);
            if (praiseNumView == null) {
                break missingId;
            }

            id = R.id.sex_view;
            TextView sexView = ViewBindings.findChildViewById(rootView, id);
            if (sexView == null) {
                break missingId;
            }

            id = R.id.signature_view;
            TextView signatureView = ViewBindings.findChildViewById(rootView, id);
            if (signatureView == null) {
                break missingId;
            }

            // Reached only after all fourteen lookups succeed; the cast throws ClassCastException
            // if the include root is not a FrameLayout.
            return new UsersHomeInfoBinding((FrameLayout) rootView, ageView, avatarView, chatButton, distanceView, followButton, followNumView, followedNumView, frontCoverView, infoLayout, memberView, nicknameView, praiseNumView, sexView, signatureView);
        }
        // Shared failure path; id names the single lookup that returned null, turned into its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
