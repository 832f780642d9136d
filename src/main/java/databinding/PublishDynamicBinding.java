/*
 * Wraps the publish_dynamic layout. The two inflate methods build the view tree from that layout
 * and hand its root to bind. bind looks up seventeen child views by ID and stores them, with the
 * root, in final fields of a new instance. Those fields are the only state and are fixed at
 * construction, so one instance stays tied to one inflated tree. bind also accepts a tree inflated
 * elsewhere, and it throws as soon as one required ID is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.lujun.androidtagview.TagContainerLayout;
import com.belvinex.shejiao.R;
import de.hdodenhof.circleimageview.CircleImageView;

/** Holds the views of R.layout.publish_dynamic. */
public final class PublishDynamicBinding implements ViewBinding {
    /**
     * Root of the tree: the same object bind received, cast to LinearLayout, and the value getRoot
     * returns.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Each field below holds the child found under the root for one layout ID. bind rejects the
     * tree rather than leave any of them null, which is what makes the NonNull annotations hold.
     */
    @NonNull
    public final CircleImageView avatarView;

    @NonNull
    public final EditText contentEditText;

    @NonNull
    public final LinearLayout inputLayout;

    @NonNull
    public final TextView locationButton;

    @NonNull
    public final LinearLayout moodContainer;

    @NonNull
    public final ImageView moodIcon;

    @NonNull
    public final TextView moodSelectButton;

    @NonNull
    public final TextView moodText;

    @NonNull
    public final TextView nicknameView;

    @NonNull
    public final TextView pickCameraButton;

    @NonNull
    public final TextView pickPhotoButton;

    /**
     * pictureRecycler and poiRecycler share a type, so bind tells them apart only by their IDs,
     * picture_recycler and poi_recycler.
     */
    @NonNull
    public final RecyclerView pictureRecycler;

    @NonNull
    public final RecyclerView poiRecycler;

    @NonNull
    public final ImageView publicTypeIcon;

    @NonNull
    public final LinearLayout publicTypeLayout;

    @NonNull
    public final TextView publicTypeText;

    @NonNull
    public final TagContainerLayout tagLayout;

    /**
     * Only stores the references and checks nothing. A caller using it directly instead of bind
     * must supply non-null views from the same tree.
     */
    public PublishDynamicBinding(@NonNull LinearLayout rootView,
            @NonNull CircleImageView avatarView,
            @NonNull EditText contentEditText,
            @NonNull LinearLayout inputLayout,
            @NonNull TextView locationButton,
            @NonNull LinearLayout moodContainer,
            @NonNull ImageView moodIcon,
            @NonNull TextView moodSelectButton,
            @NonNull TextView moodText,
            @NonNull TextView nicknameView,
            @NonNull TextView pickCameraButton,
            @NonNull TextView pickPhotoButton,
            @NonNull RecyclerView pictureRecycler,
            @NonNull RecyclerView poiRecycler,
            @NonNull ImageView publicTypeIcon,
            @NonNull LinearLayout publicTypeLayout,
            @NonNull TextView publicTypeText,
            @NonNull TagContainerLayout tagLayout) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.contentEditText = contentEditText;
        this.inputLayout = inputLayout;
        this.locationButton = locationButton;
        this.moodContainer = moodContainer;
        this.moodIcon = moodIcon;
        this.moodSelectButton = moodSelectButton;
        this.moodText = moodText;
        this.nicknameView = nicknameView;
        this.pickCameraButton = pickCameraButton;
        this.pickPhotoButton = pickPhotoButton;
        this.pictureRecycler = pictureRecycler;
        this.poiRecycler = poiRecycler;
        this.publicTypeIcon = publicTypeIcon;
        this.publicTypeLayout = publicTypeLayout;
        this.publicTypeText = publicTypeText;
        this.tagLayout = tagLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the stored root without any lookup, so repeated calls give the same
        // LinearLayout.
        return rootView;
    }

    @NonNull
    public static PublishDynamicBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no layout params from a
        // parent and stays detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PublishDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, because the third argument is false. A non-null parent
        // only supplies layout params for the root, and attaching is done by the addView below.
        View root = inflater.inflate(R.layout.publish_dynamic, parent, false);
        // If attachToParent is true, parent must be non-null.
        if (attachToParent) {
            // Adds the root as the parent's last child. With attachToParent true and parent null,
            // this call throws NullPointerException.
            parent.addView(root);
        }
        // Even a tree just inflated from R.layout.publish_dynamic goes through bind's checks, so a
        // layout missing one of the IDs fails here.
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first required ID not found under rootView. Throws
     * ClassCastException from the final cast if rootView is not a LinearLayout.
     */
    @NonNull
    public static PublishDynamicBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that, after a break, it still holds the ID
        // whose lookup failed.
        int id;
        // Each step sets id, searches, and breaks out on null, in a fixed order that stops at the
        // first miss. Example: if mood_icon and tag_layout are both absent, id is R.id.mood_icon
        // at the break, the message names mood_icon, and tag_layout is never searched.
        missingId: {
            id = R.id.avatar_view;
            CircleImageView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.content_edit_text;
            EditText contentEditText = ViewBindings.findChildViewById(rootView, id);
            if (contentEditText == null) {
                break missingId;
            }

            id = R.id.input_layout;
            LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.location_button;
            TextView locationButton = ViewBindings.findChildViewById(rootView, id);
            if (locationButton == null) {
                break missingId;
            }

            id = R.id.mood_container;
            LinearLayout moodContainer = ViewBindings.findChildViewById(rootView, id);
            if (moodContainer == null) {
                break missingId;
            }

            id = R.id.mood_icon;
            ImageView moodIcon = ViewBindings.findChildViewById(rootView, id);
            if (moodIcon == null) {
                break missingId;
            }

            id = R.id.mood_select_button;
            TextView moodSelectButton = ViewBindings.findChildViewById(rootView, id);
            if (moodSelectButton == null) {
                break missingId;
            }

            id = R.id.mood_text;
            TextView moodText = ViewBindings.findChildViewById(rootView, id);
            if (moodText == null) {
                break missingId;
            }

            id = R.id.nickname_view;
            TextView nicknameView = ViewBindings.findChildViewById(rootView, id);
            if (nicknameView == null) {
                break missingId;
            }

            id = R.id.pick_camera_button;
            TextView pickCameraButton = ViewBindings.findChildViewById(rootView, id);
            if (pickCameraButton == null) {
                break missingId;
            }

            id = R.id.pick_photo_button;
            TextView pickPhotoButton = ViewBindings.findChildViewById(rootView, id);
            if (pickPhotoButton == null) {
                break missingId;
            }

            id = R.id.picture_recycler;
            RecyclerView pictureRecycler = ViewBindings.findChildViewById(rootView, id);
            if (pictureRecycler == null) {
                break missingId;
            }

            id = R.id.poi_recycler;
            RecyclerView poiRecycler = ViewBindings.findChildViewById(rootView, id);
            if (poiRecycler == null) {
                break missingId;
            }

            id = R.id.public_type_icon;
            ImageView publicTypeIcon = ViewBindings.findChildViewById(rootView, id);
            if (publicTypeIcon == null) {
                break missingId;
            }

            id = R.id.public_type_layout;
            LinearLayout publicTypeLayout = ViewBindings.findChildViewById(rootView, id);
            if (publicTypeLayout == null) {
                break missingId;
            }

            id = R.id.public_type_text;
            TextView publicTypeText = ViewBindings.findChildViewById(rootView, id);
            if (publicTypeText == null) {
                break missingId;
            }

            id = R.id.tag_layout;
            TagContainerLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
            if (tagLayout == null) {
                break missingId;
            }

            return new PublishDynamicBinding((LinearLayout) rootView, avatarView, contentEditText, inputLayout, locationButton, moodContainer, moodIcon, moodSelectButton, moodText, nicknameView, pickCameraButton, pickPhotoButton, pictureRecycler, poiRecycler, publicTypeIcon, publicTypeLayout, publicTypeText, tagLayout);
        }
        // Turns the numeric ID into its resource name, in package:type/entry form, so the message
        // says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException, in line with the NonNull contract it
        // would otherwise break.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
